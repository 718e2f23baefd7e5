/*
 * Registers banner ads with AdHost and forwards banner lifecycle events to the Unity side. At
 * class load the static block builds the shared collections, puts placementId into placementIds
 * and copies the banner extras from AdConfig. init sets up AdHost with the banner id, adds a
 * BannerProvider and attaches a listener. The listener logs each event and sends the event name to
 * Unity for loaded, shown, show-failed, clicked and closed; a load failure is only logged. preload
 * clears AdHost and then requests placementId.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.zenroto.seatree.AdConfig;
import com.zenroto.seatree.UnityPlayerActivity;

import adview.AdEvent;
import banner.AdHost;
import banner.AdListener;
import codec.StringDecoder;
import app.util.Logger;
import ads.BannerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSetup {
    /**
     * Computed once at class load and read by both the static block and preload; reassigning it
     * later changes what preload requests but not the entry already in placementIds.
     */
    public static String placementId = StringDecoder.decode(new byte[]{}, "");
    public static List<String> placementIds;
    public static HashMap<String, String> unitNames;
    public static Map<String, String> unitIds, extras;

    static {
        placementIds = new ArrayList<String>();
        unitNames = new HashMap<String, String>();
        unitIds = new HashMap<String, String>();
        extras = new HashMap<String, String>();
        // The list holds the value placementId had when the class loaded.
        placementIds.add(placementId);
        // putAll copies the entries present at this moment, so later changes to AdConfig's map are
        // not reflected here.
        extras.putAll(AdConfig.AdMaps.bannerExtras);
    }

    public static void preload(Activity context) {
        // clearAll runs before load, so each preload call requests placementId after AdHost has
        // been cleared rather than on top of earlier requests.
        AdHost.clearAll();
        AdHost.load(placementId);
    }

    public static void init(Context context) {

        // setup gets the banner id before the provider and listener are registered.
        AdHost.setup(context, AdConfig.BANNER_ID);
        AdHost.addProvider(new BannerProvider());
        AdHost.addListener(new AdListener() {
            @Override
            public void onAdLoaded(AdEvent event) {
                // Logs the event name and unit id between decoded label pieces; only the name is
                // forwarded to Unity.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getName() + StringDecoder.decode(new byte[]{}, "") + event.getUnitId());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        event.getName());
            }

            @Override
            public void onAdLoadFailed(AdEvent event) {
                // A load failure is logged but sends nothing to Unity, so the Unity side gets no
                // message for it.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdShown(AdEvent event) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        event.getName());
            }

            @Override
            public void onAdShowFailed(AdEvent event) {
                // The error code, message and detail go only to the log; Unity receives just the
                // event name, as in the other callbacks.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getErrorCode() + StringDecoder.decode(new byte[]{}, "") + event.getErrorMessage() + StringDecoder.decode(new byte[]{}, "") + event.getErrorDetail());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        event.getName());
            }

            @Override
            public void onAdClicked(AdEvent event) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        event.getName());
            }

            @Override
            public void onAdClosed(AdEvent event) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        event.getName());
            }
        });


    }
}
