/*
 * Adds an inflated bottom-banner layout, full width and pinned to the bottom edge, to a given
 * FrameLayout and runs its ad lifecycle. onResume asks an interstitial host to load a banner for
 * the configured placement and attach it to that layout. onDestroy recycles the host and detaches
 * the layout from its parent.
 */
package ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenroto.seatree.R;

import app.ads.AdSetup;
import adview.InterstitialHost;

public class BottomBannerAd {

    private boolean resumed = false;
    private InterstitialHost controller;
    private View bannerView;

    public BottomBannerAd(Activity context, FrameLayout root) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        bannerView = mInflater.inflate(R.layout.seatree_bottom, null);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(bannerView, bannerLayoutParams);
        initView();
    }

    private void initView() {
        controller = new InterstitialHost();
    }

    public void onResume() {
        // This runs on every resume, so each resume issues a new load through the same host
        // created at construction.
        controller.loadBanner(AdSetup.placementId, false)
                .attachTo(bannerView);
        resumed = true;
    }

    public void onDestroy() {
        controller.recycle();
        resumed = false;
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ViewGroup vg = (ViewGroup) bannerView.getParent();
                vg.removeView(bannerView);
            }
        }
    }
}
