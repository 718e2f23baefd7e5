// Stand-in for the AnyThink banner wrapper that speaks AppLovin MAX listener types: owns a plain
// coloured FrameLayout as the banner view and answers loadAd() on the main thread.
package com.anythink;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class ATBannerViewWrapper {
    private static final int BANNER_COLOUR = Color.rgb(0x22, 0x55, 0x88);

    private final StandInAdUnit unit;
    private final View view;

    public ATBannerViewWrapper(String unitId, Activity activity) {
        unit = new StandInAdUnit("banner", unitId);
        if (activity != null) {
            FrameLayout frame = new FrameLayout(activity);
            frame.setBackgroundColor(BANNER_COLOUR);
            view = frame;
        } else {
            view = null;
        }
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load();
    }

    /** The banner view (null when no activity was given). */
    public View getView() {
        return view;
    }

    /** The parent the banner view is attached to, if any. */
    public ViewParent getParent() {
        return view == null ? null : view.getParent();
    }
}
