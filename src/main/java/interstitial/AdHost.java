package interstitial;

import android.os.SystemClock;

/**
 * The interstitial calls the game makes: preload, ask, show, and the least interval between shows.
 */
public class AdHost {

    private static long intervalMillis;
    private static long lastShownAt = -1;

    public static void preloadInterstitial(String tag) {
        BaseInterstitialAdapter adapter = InterstitialHost.getOrCreate(tag);
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    public static boolean isInterstitialPreloaded(String tag) {
        BaseInterstitialAdapter adapter = InterstitialHost.get(tag);
        return adapter != null && adapter.isAdReady() && !adapter.isExpired();
    }

    public static void setInterstitialInterval(int seconds) {
        intervalMillis = seconds * 1000L;
    }

    public static void showInterstitial(String tag) {
        long now = SystemClock.elapsedRealtime();
        if (lastShownAt >= 0 && now - lastShownAt < intervalMillis) {
            return;
        }
        BaseInterstitialAdapter adapter = InterstitialHost.get(tag);
        if (adapter == null) {
            return;
        }
        if (adapter.show()) {
            lastShownAt = now;
        } else {
            InterstitialHost.onAdShowFailed(adapter, "not ready");
        }
    }
}
