/*
 * Base of a rewarded network adapter. RewardedHost makes it through a factory and sets host.
 * Subclasses implement show and readiness and report through the protected on methods, which keep
 * the ready and loading flags, stamp the load time for expiry, retry failed loads and forward to
 * the host. Every report is dropped when host is null.
 */
package rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import common.ConfigCache;

/**
 * One rewarded network; reports its results to the RewardedHost that made it.
 */
public abstract class BaseRewardedAdapter {

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Activity activity;
    protected String key;
    protected String unitId;
    public String placement;
    protected boolean ready;
    protected boolean loading;
    protected boolean destroyed;
    RewardedHost host;
    private String errorMessage = "";
    private long loadedAt;
    private int retries;

    public BaseRewardedAdapter(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
        // unitId starts equal to the key the factory passes, which RewardedHost takes from its app
        // id.
        this.unitId = key;
    }

    public abstract String getName();

    public abstract void show();

    public abstract boolean isAdReady();

    public String getUnitId() {
        return unitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** What the user is rewarded for: the ad's placement. */
    public String getReward() {
        return placement;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isAvailable() {
        return activity != null && !activity.isFinishing();
    }

    public void loadAd() {
        ready = false;
    }

    /** A loaded ad stays ready as long as the host tag's config allows. */
    boolean isExpired() {
        // With no host the tag is null, so ConfigCache gives an empty entry whose cacheTimeMillis
        // of 0 means the ad never expires.
        return ConfigCache.get(host == null ? null : host.tag).isExpired(loadedAt);
    }

    protected void onLoading() {
        loading = true;
    }

    protected void onLoaded() {
        loading = false;
        ready = true;
        retries = 0;
        loadedAt = SystemClock.elapsedRealtime();
        if (host != null) {
            host.onLoaded(this);
        }
    }

    protected void onLoadFailed(int errorCode, String errorMsg) {
        loading = false;
        ready = false;
        errorMessage = errorMsg;
        // Retries need a host, because maxRetries comes from its tag. With maxRetries 1, the
        // second failure in a row reaches the host and resets the count, and errorMessage keeps
        // the last failure's text either way.
        if (host != null && retries < ConfigCache.get(host.tag).maxRetries) {
            retries++;
            loadAd();
            return;
        }
        retries = 0;
        if (host != null) {
            host.onLoadFailed(this, errorCode, errorMsg);
        }
    }

    protected void onDisplayed() {
        ready = false;
        if (host != null) {
            host.onDisplayed(this);
        }
    }

    protected void onClicked() {
        if (host != null) {
            host.onClicked(this);
        }
    }

    protected void onRewardEarned() {
        if (host != null) {
            host.onRewarded(this);
        }
    }

    protected void onHidden() {
        if (host != null) {
            host.onHidden(this);
        }
    }

    public void recycle() {
        // host stays set, so a callback arriving after recycle still reaches it.
        destroyed = true;
        ready = false;
    }
}
