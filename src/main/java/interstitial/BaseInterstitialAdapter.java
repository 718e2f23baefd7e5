/*
 * Base of an interstitial network adapter bound to one tag, which InterstitialHost sets after
 * creating it. Subclasses implement show and readiness and report through the notify methods.
 * These keep the loading and ready flags, stamp the load time used for expiry, retry failed loads
 * and forward to InterstitialHost's static handlers.
 */
package interstitial;

import android.content.Context;
import android.os.SystemClock;

import common.ConfigCache;

import java.util.Map;

/**
 * One interstitial network for one ad tag; reports its results to InterstitialHost.
 */
public abstract class BaseInterstitialAdapter {

    protected Context context;
    protected String unitId;
    protected String tag;
    protected boolean loading;
    protected boolean ready;
    /**
     * The elapsedRealtime stamp of the last successful load, compared against the tag's
     * cacheTimeMillis by isExpired.
     */
    private long loadedAt;
    private int retries;

    public BaseInterstitialAdapter(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    protected abstract boolean show();

    protected abstract Map<String, String> getNetworkConfig();

    protected abstract void clearData();

    protected abstract boolean isAdReady();

    public abstract String getName();

    public void loadAd() {
        ready = false;
    }

    protected boolean hasConfig() {
        Map<String, String> config = getNetworkConfig();
        return config != null && !config.isEmpty();
    }

    /** A loaded ad stays ready as long as the tag's config allows. */
    boolean isExpired() {
        return ConfigCache.get(tag).isExpired(loadedAt);
    }

    protected void notifyLoading() {
        loading = true;
    }

    protected void notifyLoaded() {
        loading = false;
        ready = true;
        retries = 0;
        loadedAt = SystemClock.elapsedRealtime();
        InterstitialHost.onAdLoaded(this);
    }

    protected void notifyLoadFailed() {
        loading = false;
        ready = false;
        // A failure retries through loadAd until the tag's maxRetries is reached. With no config
        // entry, maxRetries is 0, so the first failure is reported at once.
        if (retries < ConfigCache.get(tag).maxRetries) {
            retries++;
            loadAd();
            return;
        }
        retries = 0;
        InterstitialHost.onAdLoadFailed(this);
    }

    protected void notifyDisplayed() {
        ready = false;
        InterstitialHost.onAdShown(this);
    }

    protected void notifyHidden() {
        InterstitialHost.onAdClosed(this);
    }

    protected void notifyClicked() {
        InterstitialHost.onAdClicked(this);
    }

    /**
     * Clears both flags, then lets the subclass free its ad data through clearData.
     */
    public void recycle() {
        loading = false;
        ready = false;
        clearData();
    }
}
