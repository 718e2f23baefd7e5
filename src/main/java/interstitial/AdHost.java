/*
 * Static entry points that forward to InterstitialHost. Preloading makes the tag's adapter if
 * needed and loads it, and a tag counts as preloaded only if its adapter exists, is ready and has
 * not expired.
 */
package interstitial;

/**
 * The interstitial calls the game makes: preload, ask, show, and the least interval between shows.
 */
public class AdHost {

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
        // Seconds become milliseconds as a long, so large values do not overflow int.
        InterstitialHost.setInterval(seconds * 1000L);
    }

    public static void showInterstitial(String tag) {
        InterstitialHost.show(tag);
    }
}
