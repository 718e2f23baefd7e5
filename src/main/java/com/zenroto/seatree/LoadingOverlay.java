/*
 * Covers a container with a full-size background view that holds a progress bar pinned to the
 * bottom, and later fades it out. One process-wide instance keeps the view from the last show
 * call, so hide acts on whatever show most recently added.
 */
package com.zenroto.seatree;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {
    /**
     * The singleton holds a View, and through it that view's Activity, until the view is replaced;
     * the annotation silences the lint warning for this.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingOverlay instance;
    private View loadingView;

    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    public void show(Activity activity, FrameLayout container) {
        // Each call builds a new view and overwrites the reference, so an earlier overlay that is
        // still attached can no longer be hidden through this object.
        loadingView = createLoadingView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        container.addView(loadingView, params);
    }

    private View createLoadingView(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(layoutParams);

        layout.setBackgroundResource(R.drawable.seatree_background);

        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This margin is in raw pixels and is not scaled for screen density.
        progressParams.bottomMargin = 16;
        progressBar.setLayoutParams(progressParams);
        layout.addView(progressBar);

        return layout;
    }

    public void hide() {
        // The parent check makes hide do nothing before show has run or after the view has been
        // removed.
        if (loadingView != null && loadingView.getParent() != null) {
            loadingView.animate().alpha(0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checked again because the view may have left its parent during the
                            // 500 ms fade; removing it stops a transparent overlay from still
                            // covering the container.
                            if (loadingView != null && loadingView.getParent() != null) {
                                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
        }
    }
}
