/*
 * Base of a banner network adapter. loadAd here only records the placement and marks the adapter
 * loading. Subclasses report back through notifyLoaded, notifyLoadFailed and notifyClicked, which
 * update the flags and hand off to banner.AdHost's static handlers.
 */
package banner;

import android.content.Context;

import adview.AdEvent;
import common.ConfigCache;

import java.util.Map;

/**
 * One banner network; reports its load results to AdHost.
 */
public abstract class BaseBannerAdapter {

    protected Context context;
    protected String unitId;
    protected String placement;
    protected boolean loading;
    protected boolean loaded;
    private int retries;

    public BaseBannerAdapter(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public abstract void showBanner(AdEvent event);

    public abstract void hideBanner(AdEvent event);

    protected abstract Map<String, String> getNetworkConfig();

    public abstract String getName();

    public String getUnitId() {
        return unitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdLoadParams params) {
        placement = params.placement;
        loading = true;
        loaded = false;
    }

    protected void notifyLoaded() {
        loading = false;
        loaded = true;
        retries = 0;
        AdHost.onLoaded(this);
    }

    /**
     * Retries up to the placement's maxRetries before telling banner.AdHost. With maxRetries 2,
     * the third failure in a row is reported and the count resets to 0. Each retry reuses the
     * stored placement.
     */
    protected void notifyLoadFailed(int errorCode, String errorMessage) {
        loading = false;
        loaded = false;
        if (retries < ConfigCache.get(placement).maxRetries) {
            retries++;
            loadAd(new AdLoadParams(placement));
            return;
        }
        retries = 0;
        AdHost.onLoadFailed(this, errorCode, errorMessage);
    }

    protected void notifyClicked() {
        AdHost.onClicked(this);
    }

    public void recycle() {
        loading = false;
        loaded = false;
    }
}
