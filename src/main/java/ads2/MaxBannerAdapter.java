/*
 * Adapts a banner ad wrapper to the BaseBannerAdapter lifecycle by keeping one static
 * ATBannerViewWrapper for every instance. loadAd creates that wrapper on first use, or reuses it
 * later. In both cases it attaches a listener that turns SDK load, click and failure callbacks
 * into notifyLoaded, notifyClicked and notifyLoadFailed, then starts a load. showBanner passes the
 * event to renderBanner, which moves the wrapper's view into the given banner container at a size
 * computed from the screen width. loadAd has to run before rendering, because renderBanner does
 * nothing while no wrapper exists.
 */
package ads2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.ATBannerViewWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import codec.StringDecoder;
import app.util.Logger;
import adview.AdEvent;
import banner.AdLoadParams;
import banner.BaseBannerAdapter;
import ads.AdBannerView;
import app.ads.InterstitialAds;
import app.session.SessionState;

import java.util.Map;

public class MaxBannerAdapter extends BaseBannerAdapter {

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Static, so all adapters share one wrapper. The unit id and activity from the loadAd call
     * that first creates it are the ones used by every later load.
     */
    private static ATBannerViewWrapper bannerView;
    /**
     * The 320x50 defaults are always replaced in the constructor with screen-derived pixel sizes.
     */
    private int viewWidth = 320;
    private int viewHeight = 50;

    @Override
    public void showBanner(AdEvent event) {
        // The cast assumes the event is an AdBannerView; any other AdEvent type throws
        // ClassCastException.
        renderBanner((AdBannerView) event);
    }

    @Override
    public void hideBanner(AdEvent event) {
        onBannerHidden((AdBannerView) event);
    }

    public MaxBannerAdapter(Context context, String unitId) {
        super(context, unitId);
        // isTestMode returns false in this class, so the caller's unit id is kept unless a
        // subclass overrides it.
        if (isTestMode()) {
            this.unitId = StringDecoder.decode(new byte[]{}, "");
        }
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The height keeps the 320:50 ratio (50 / 320 = 1 / 6.4). For example, a 1080 px wide
        // screen gives 1080 / 6.4 = 168.75, which the int cast truncates to 168 px.
        viewHeight = (int) (viewWidth / 6.4f);
    }

    @Override
    protected Map<String, String> getNetworkConfig() {
        // Returns the static map held by InterstitialAds, so any change to that map also affects
        // this adapter's configuration.
        return InterstitialAds.interstitialExtras;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void loadAd(AdLoadParams params) {
        // A null or empty unit id returns before super.loadAd, with no failure notification sent.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        super.loadAd(params);
        // The banner view is shared; when it already exists its listener is replaced and it loads again
        if (bannerView != null) {
            // Replacing the listener ties callbacks to the adapter that called loadAd most
            // recently; earlier adapters stop receiving events from the shared wrapper.
            bannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd maxAd) {

                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {

                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                    // Loaded and clicked are the only success events forwarded; display, expand,
                    // collapse and hide are logged or ignored.
                    notifyLoaded();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
                    notifyClicked();
                }

                @Override
                public void onAdLoadFailed(String s, int i) {
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
                    // The SDK's error string and code are dropped, so observers always receive
                    // code 0 and an empty message.
                    notifyLoadFailed(0, "");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, int i) {

                }
            });
            bannerView.loadAd();
            // This return keeps the reuse path from falling through and creating a second wrapper.
            return;
        }

        // SessionState.activity is read only here, so it must be set before the first load of any
        // banner adapter.
        bannerView = new ATBannerViewWrapper(unitId, SessionState.activity);
        bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + maxAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + maxAd.getNetworkName());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
                notifyClicked();
            }

            @Override
            public void onAdLoadFailed(String s, int i) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
                notifyLoadFailed(0, "");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int i) {

            }
        });

        // A newly created wrapper starts loading right away; its listener is identical to the one
        // used on the reuse path.
        bannerView.loadAd();
    }

    /**
     * 渲染banner广告位
     */
    public void renderBanner(AdBannerView bannerViewArgs) {
        // Until some loadAd call has created the wrapper, rendering leaves the AdBannerView
        // untouched.
        if (bannerView != null) {
            // These flags are set whether or not the wrapper has finished loading.
            bannerViewArgs.loadingPending = true;
            bannerViewArgs.bannerReady = true;
            if (bannerViewArgs.loadingView != null)
                bannerViewArgs.loadingView.setVisibility(View.GONE);
            if (bannerViewArgs.bannerContainer != null)
                bannerViewArgs.bannerContainer.setVisibility(View.VISIBLE);
            if (bannerViewArgs.bannerContainer != null) {
                if (bannerViewArgs.bannerContainer.getChildCount() > 0) {
                    // Clearing the container first ensures the banner is its only child.
                    bannerViewArgs.bannerContainer.removeAllViews();
                }
                // An Android View can have only one parent and addView throws
                // IllegalStateException otherwise, so the banner is detached from any previous
                // container before being added.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView.getView());
                }

                // The size passed here is the pixel width and height computed in the constructor.
                bannerViewArgs.bannerContainer.addView(bannerView.getView(), viewWidth, viewHeight);
            }
            // refresh runs last, after the container's visibility and content have been updated.
            bannerViewArgs.refresh();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    public boolean isTestMode() {
        return false;
    }

    public void onBannerHidden(AdBannerView bannerViewArgs) {
    }
}
