/*
 * Connects interstitial ads to InterstitialHost. At class load the interstitial extras from
 * AdConfig are copied into a shared map. init registers an InterstitialProvider, sets up the host
 * with the interstitial id and slot id, and then attaches a listener. Each callback only writes a
 * log line: none passes data on or messages Unity, unlike the banner listener in AdSetup.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.zenroto.seatree.AdConfig;

import codec.StringDecoder;
import app.util.Logger;
import interstitial.BaseInterstitialAdapter;
import interstitial.InterstitialHost;
import interstitial.InterstitialListener;
import ads.InterstitialProvider;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAds {


    /**
     * Computed once at class load; being final, it cannot be reassigned.
     */
    public final static String interstitialTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * The map references are final but their contents are mutable; interstitialIds starts empty
     * and nothing here fills it.
     */
    public static final Map<String, String> interstitialIds = new HashMap<String, String>(),
            interstitialExtras = new HashMap<String, String>();

    static {
        interstitialExtras.putAll(AdConfig.AdMaps.interstitialExtras);
    }

    public static void init(Context context) {


        // The provider is registered before setup, the reverse of the banner order in AdSetup.
        InterstitialHost.addProvider(new InterstitialProvider());

        // Takes two values from AdConfig, the interstitial id and a separate slot id.
        InterstitialHost.setup(context, AdConfig.INTERSTITIAL_ID, AdConfig.INTERSTITIAL_SLOT_ID);


        InterstitialHost.addListener(new InterstitialListener() {
            @Override
            public void onAdLoaded(View adView, BaseInterstitialAdapter ad) {
                // The view and adapter arguments are not used; the log line is fixed text.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdLoadFailed(View adView, BaseInterstitialAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdShowFailed(View adView, BaseInterstitialAdapter ad, Object reward, String errorString) {
                // The reward object and error string passed to this callback are not included in
                // the log.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClicked(View adView, BaseInterstitialAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdShown(View adView, BaseInterstitialAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClosed(View adView, BaseInterstitialAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }


}
