/*
 * Wraps an ATRewardVideoAdWrapper behind the BaseRewardedAdapter contract. The constructor sets a
 * placement, builds a listener, attaches it to a wrapper obtained through getInstance, and starts
 * a load at once. Most listener callbacks are posted to mainHandler, so the base onLoaded,
 * onLoadFailed, onDisplayed, onHidden and onClicked handlers run on that handler's thread.
 * isAdReady depends on the inherited ready flag, and show does nothing unless it is true. loadAd
 * skips unavailable or destroyed adapters and reports loaded directly when the wrapper already
 * holds an ad.
 */
package ads2;

import android.app.Activity;

import com.anythink.ATRewardVideoAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import codec.StringDecoder;
import app.util.Logger;
import app.ads.RewardedAds;
import app.session.SessionState;
import rewarded.BaseRewardedAdapter;

/**
 * MAX激励视频广告加载器
 */
public class MaxRewardedAdapter extends BaseRewardedAdapter {

    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private ATRewardVideoAdWrapper rewardedAd = null;
    private static boolean initialized = false;
    private MaxRewardedAdListener rewardListener;

    public MaxRewardedAdapter(final Activity activity, String rewardedKey) {

        // The activity parameter goes only to super; the wrapper below is given
        // SessionState.activity instead.
        super(activity, rewardedKey);
        setPlacement(StringDecoder.decode(new byte[]{}, ""));
        rewardListener = new MaxRewardedAdListener() {

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                // Completion is only logged; the reward itself is granted in onUserRewarded.
                Logger.v(TAG, StringDecoder.decode(new byte[]{},
                        "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{},
                        "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                // Unlike the other callbacks, the reward is handled directly on the SDK's callback
                // thread, not posted to mainHandler.
                onRewardEarned();
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName() +
                        StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() +
                        StringDecoder.decode(new byte[]{}, "") + ad.getPlacement());
                // Posting moves the base-class handling onto mainHandler's thread, so onLoaded
                // runs after this callback returns.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
                        onLoaded();
                    }
                });
            }

            @Override
            public void onAdLoadFailed(String adUnitId, final int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode);
                        // The SDK error code is passed through along with an empty message string.
                        onLoadFailed(errorCode, "");
                    }
                });
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
                        onDisplayed();
                    }
                });
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        onHidden();
                    }
                });
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                        onClicked();
                    }
                });
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int i) {

            }
        };
        // Building the adapter already issues a load request, before any caller invokes loadAd.
        rewardedAd = ATRewardVideoAdWrapper.getInstance(unitId, SessionState.activity);
        rewardedAd.setListener(rewardListener);
        rewardedAd.loadAd();
    }

    @Override
    public String getUnitId() {
        if (isTestMode()) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        // Outside test mode, the unit id is looked up by key in RewardedAds.rewardedExtras; a key
        // with no entry yields null.
        return RewardedAds.rewardedExtras.get(key);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void show() {
        // When no ad is ready this returns silently; unlike the interstitial adapter, it does not
        // start a load.
        if (isAdReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness uses the inherited ready flag rather than asking the wrapper.
        return rewardedAd != null && ready;
    }


    @Override
    public void loadAd() {
        // Adapters that are unavailable or destroyed never issue SDK requests.
        if (!isAvailable() || destroyed) {
            return;
        }
        // If the SDK already holds an ad, onLoaded is called directly and no new request is made.
        if (rewardedAd.isReady()) {
            onLoaded();
            return;
        }

        // Base bookkeeping and onLoading run before the SDK request, matching the order used by
        // the interstitial adapter.
        super.loadAd();
        onLoading();
        rewardedAd.loadAd();
    }

    public boolean isTestMode() {
        return false;
    }
}
