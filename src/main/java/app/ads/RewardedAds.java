/*
 * Sets up rewarded ads with RewardedHost and reports granted rewards as analytics events. The
 * static block sets rewardedTag and copies the rewarded extras from AdConfig. init sets up the
 * host with the reward id, adds an AdFactory provider and attaches a listener. Most callbacks log
 * the ad's placement and unit id, and a reward also goes to EventUtils with the ad's reward value.
 * RewardedHost.start is called last, once setup, provider and listener are all in place.
 */
package app.ads;

import android.app.Activity;

import com.zenroto.seatree.AdConfig;
import com.zenroto.seatree.App;

import util.EventUtils;
import codec.StringDecoder;
import app.util.Logger;
import ads.AdFactory;
import rewarded.BaseRewardedAdapter;
import rewarded.RewardedHost;
import rewarded.RewardedListener;

import java.util.HashMap;
import java.util.Map;

public class RewardedAds {
    /**
     * Final references with mutable contents; rewardedIds starts empty and is not filled here.
     */
    public static final Map<String, String> rewardedIds = new HashMap<String, String>(),
            rewardedExtras = new HashMap<String, String>();
    /**
     * Unlike the interstitial tag this is not final; the static block assigns it and other code
     * may reassign it.
     */
    public static String rewardedTag;

    static {
        rewardedTag = StringDecoder.decode(new byte[]{}, "");

        rewardedExtras.putAll(AdConfig.AdMaps.rewardedExtras);

    }

    /**
     * Takes an Activity, while InterstitialAds.init accepts any Context.
     */
    public static void init(final Activity context) {

        RewardedHost.setup(context, AdConfig.REWARD_ID);

        RewardedHost.addProvider(new AdFactory());

        RewardedHost.addListener(new RewardedListener() {
            @Override
            public void onAdLoaded(BaseRewardedAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + ad
                        .placement + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());
            }

            @Override
            public void onAdLoadFailed(BaseRewardedAdapter ad) {
                // Load failures log fixed text without the placement or unit id.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

            }

            @Override
            public void onAdShowFailed(BaseRewardedAdapter ad, int errorCode, String errorMsg) {
                // errorCode and errorMsg are received but left out of the log.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

            }

            @Override
            public void onAdClicked(BaseRewardedAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + ad.placement + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());
            }

            @Override
            public void onAdRewarded(BaseRewardedAdapter ad) {


                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + ad.placement + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());

                // Uses App.instance rather than the Activity given to init, so App.instance must
                // be set whenever a reward arrives; the reward value comes from the adapter.
                EventUtils.onEvent(App.instance, StringDecoder.decode(new byte[]{}, "")
                        , ad.getReward());
            }

            @Override
            public void onAdClosed(BaseRewardedAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + ad.placement + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());
            }

            @Override
            public void onAdShown(BaseRewardedAdapter ad) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")
                        + ad.placement + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());

            }
        });

        // start runs only after setup, the provider and the listener have been registered.
        RewardedHost.start(StringDecoder.decode(new byte[]{}, ""));
    }

}
