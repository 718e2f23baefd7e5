/*
 * Ties one banner view to a placement. loadBanner starts the load through banner.AdHost, attachTo
 * wraps the root in an AdBannerView and registers it, bindView reports it shown, and recycle
 * detaches it. loadBanner must come before attachTo, which reads the stored placement.
 */
package adview;

import android.view.View;

import ads.AdBannerView;
import banner.AdHost;

/**
 * Controls one banner view: loads its placement, attaches the view and reports it shown.
 */
public class InterstitialHost {

    private String placement;
    private boolean isBanner;
    private AdEvent event;

    public InterstitialHost loadBanner(String placement, boolean isBanner) {
        this.placement = placement;
        this.isBanner = isBanner;
        AdHost.load(placement);
        return this;
    }

    public void attachTo(View root) {
        event = new AdBannerView(this, root, isBanner);
        AdHost.show(placement, event);
    }

    /**
     * Reports shown only when the bound view is the very root given to attachTo; any other view is
     * ignored.
     */
    public void bindView(View view, boolean isBanner) {
        if (event != null && event.view == view) {
            AdHost.onShown(event);
        }
    }

    public void recycle() {
        if (event != null) {
            AdHost.hide(placement, event);
            event.recycle();
            event = null;
        }
    }
}
