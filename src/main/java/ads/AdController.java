/*
 * Connects a rewarded-ad loader to a Unity game object by sending a message to the object named at
 * construction for each outcome. showAd either answers at once when the static availability check
 * passes, or attaches a fresh listener and then shows a loaded ad or requests a load and records a
 * pending show. Listener callbacks clear that pending flag, record a reward, and on close report
 * the reward and recycle the loader.
 */
package ads;

import android.app.Activity;

import com.zenroto.seatree.SdkState;
import com.zenroto.seatree.UnityPlayerActivity;

import codec.StringDecoder;
import app.util.Logger;
import rewarded.BaseRewardedAdapter;
import rewarded.RewardedHost;
import rewarded.RewardedListener;

public class AdController {

    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private static boolean adsInitialized;
    private String unityObjectName;
    private RewardedHost adLoader = null;
    /**
     * Reset in attachListener before each show attempt and read on close, so a reward from an
     * earlier ad cannot carry over.
     */
    private boolean userRewarded = false;
    /**
     * Set when showAd must request a load first, and cleared once an ad displays or fails; it
     * decides whether a failure is reported to Unity.
     */
    private boolean pendingShow;
    private Activity activity;

    public AdController(Activity activity, String unityObjectName) {
        this.activity = activity;
        this.unityObjectName = unityObjectName;
        this.adLoader = new RewardedHost(unityObjectName);
    }

    /**
     * The placement is not used; the load goes to the single loader created in the constructor.
     */
    public void preloadAd(String placement) {

        adLoader.loadAd();

    }

    public static boolean isAdAvailable() {
        return adsInitialized && SdkState.isReady();
    }

    /**
     * Returns true whenever isAdAvailable does, even with no ad loaded; otherwise the loader
     * decides.
     */
    public boolean isAdReady(String placement) {
        if (isAdAvailable()) {
            return true;
        }

        return adLoader != null && adLoader.isAdReady();
    }

    public void showAd(String placement) {
        if (isAdAvailable()) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            return;
        }

        // The listener is replaced before showing so that the reward flag is reset for this
        // attempt.
        attachListener();

        if (isAdReady(placement)) {
            adLoader.show();
        } else {
            // With no ad ready, the show is recorded and a load is requested; onAdLoaded only
            // messages Unity and does not show the ad itself.
            pendingShow = true;
            adLoader.loadAd();
        }
    }


    private void attachListener() {
        userRewarded = false;
        adLoader.setListener(new RewardedListener() {


            @Override
            public void onAdLoaded(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }

            @Override
            public void onAdDisplayed(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                AdController.this.pendingShow = false;
            }

            @Override
            public void onAdError(BaseRewardedAdapter ad, int errorCode, String description) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode + StringDecoder.decode(new byte[]{}, "") + description);
                // Reports the adapter's own error message rather than the description passed in,
                // and clears pendingShow only after onAdFailed has read it.
                onAdFailed(ad.getErrorMessage());
                AdController.this.pendingShow = false;
            }

            @Override
            public void onAdClicked(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }

            @Override
            public void onUserRewarded(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                userRewarded = true;
            }

            @Override
            public void onAdHidden(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
            }

            @Override
            public void onAdClosed(BaseRewardedAdapter ad) {
                Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
                // The outer onAdClosed sends the reward message only if onUserRewarded fired since
                // this listener was attached.
                AdController.this.onAdClosed();
            }
        });
    }

    public void recycle() {
        if (adLoader != null) {
            adLoader.recycle();
        }
    }

    private void onAdClosed() {
        Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + userRewarded);

        if (userRewarded) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
        }

        UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
        recycle();
    }

    private void onAdFailed(String message) {
        Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + message + StringDecoder.decode(new byte[]{}, "") + pendingShow);

        // A failure reaches Unity only while a show is waiting on the load; a failed preload is
        // just logged.
        if (pendingShow) {
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), unityObjectName);
        }
    }
}
