/*
 * All callbacks are default no-ops, so a listener overrides only what it needs. RewardedHost calls
 * them in pairs: onAdError follows both load failure and show failure, displayed follows shown,
 * user rewarded follows rewarded, and closed follows hidden. A listener that overrides both
 * callbacks of a pair sees the event twice.
 */
package rewarded;

/**
 * Rewarded ad events. A listener implements those it needs: each event reaches a listener under
 * both of its names (shown/displayed, rewarded/user rewarded, hidden then closed, and load or
 * show failure also as error).
 */
public interface RewardedListener {

    default void onAdLoaded(BaseRewardedAdapter ad) {
    }

    default void onAdLoadFailed(BaseRewardedAdapter ad) {
    }

    default void onAdShowFailed(BaseRewardedAdapter ad, int errorCode, String errorMsg) {
    }

    default void onAdError(BaseRewardedAdapter ad, int errorCode, String description) {
    }

    default void onAdShown(BaseRewardedAdapter ad) {
    }

    default void onAdDisplayed(BaseRewardedAdapter ad) {
    }

    default void onAdClicked(BaseRewardedAdapter ad) {
    }

    default void onAdRewarded(BaseRewardedAdapter ad) {
    }

    default void onUserRewarded(BaseRewardedAdapter ad) {
    }

    default void onAdHidden(BaseRewardedAdapter ad) {
    }

    default void onAdClosed(BaseRewardedAdapter ad) {
    }
}
