/*
 * Manages a banner ad slot's visibility. initView looks up a loading placeholder, the ad view and
 * the banner container, then shows the placeholder and hides the ad. updateView swaps the two and
 * passes the root view to the controller for binding. Two public flags decide whether that swap
 * happens.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.zenroto.seatree.R;

import adview.AdEvent;
import adview.InterstitialHost;

public class AdBannerView extends AdEvent {

    public ViewGroup bannerContainer;
    public View loadingView;
    /**
     * Both flags start true and are cleared together after the swap in updateView; if either is
     * false, updateView takes the placeholder path and returns early.
     */
    public boolean loadingPending = true;
    public boolean bannerReady = true;
    public View mAdView;

    public AdBannerView(InterstitialHost controller, View root, boolean isBanner) {
        super(controller, root, isBanner);
    }

    @Override
    public void initView() {
        // Any of these lookups may return null, so every later visibility change is guarded by a
        // null check.
        loadingView = findViewById(R.id.ad_loading_view);
        mAdView = findViewById(R.id.ad_view);
        bannerContainer = (ViewGroup) findViewById(R.id.ad_banner_view);

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (mAdView != null) {
            mAdView.setVisibility(View.INVISIBLE);
        }
    }

    // The ad view is revealed only on the first update; later updates show the loading view again.
    @Override
    public void updateView() {
        super.updateView();

        if (!loadingPending || !bannerReady) {

            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            if (mAdView != null) {
                mAdView.setVisibility(View.INVISIBLE);
            }

            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        }

        loadingPending = false;
        bannerReady = false;

        // The flags are already cleared at this point, so a null controller skips binding but
        // still blocks any later swap.
        if (controller != null) {
            controller.bindView(view, isBanner);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
