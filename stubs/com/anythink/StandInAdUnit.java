// Shared part of the com.anythink ad wrapper stand-ins (not an SDK class): one ad unit that
// "loads" at once when it has a unit id, stays ready until shown, and answers its MAX listener
// on the main thread. Every load and show is logged with tag "AdSdk".
package com.anythink;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class StandInAdUnit {
    static final String TAG = "AdSdk";
    static final String NETWORK_NAME = "stand-in";
    /** Load failed: the unit has no id. */
    static final int ERROR_NO_UNIT_ID = -1;
    /** Show failed: nothing loaded (or already shown). */
    static final int ERROR_NOT_READY = -2;

    private static Handler mainHandler;

    private final String kind;
    private final MaxAd ad;
    private volatile MaxAdListener listener;
    private volatile boolean ready;

    StandInAdUnit(String kind, String unitId) {
        this.kind = kind;
        this.ad = new Ad(unitId, NETWORK_NAME, null);
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    boolean isReady() {
        return ready;
    }

    void load() {
        final String unitId = ad.getAdUnitId();
        if (TextUtils.isEmpty(unitId)) {
            Log.i(TAG, kind + " load " + unitId + " -> failed " + ERROR_NO_UNIT_ID);
            post(new Runnable() {
                @Override
                public void run() {
                    MaxAdListener l = listener;
                    if (l != null) l.onAdLoadFailed(unitId, ERROR_NO_UNIT_ID);
                }
            });
            return;
        }
        Log.i(TAG, kind + " load " + unitId + " -> loaded");
        // Reports the ad as loaded with no network request, whereas a real MAX ad unit fetches an
        // ad before calling onAdLoaded.
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                MaxAdListener l = listener;
                if (l != null) l.onAdLoaded(ad);
            }
        });
    }

    /** Shows the loaded ad; a non-null reward is handed to a rewarded listener between display and hide. */
    void show(final MaxReward reward) {
        if (!ready) {
            Log.i(TAG, kind + " show " + ad.getAdUnitId() + " -> not ready " + ERROR_NOT_READY);
            post(new Runnable() {
                @Override
                public void run() {
                    MaxAdListener l = listener;
                    if (l != null) l.onAdDisplayFailed(ad, ERROR_NOT_READY);
                }
            });
            return;
        }
        // Posts displayed, reward and hidden back to back with nothing on screen, whereas a real
        // MAX full-screen ad calls onAdHidden only when the user closes it.
        ready = false;
        Log.i(TAG, kind + " show " + ad.getAdUnitId() + " -> displayed"
                + (reward != null ? ", rewarded " + reward : "") + ", hidden");
        post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                if (l != null) l.onAdDisplayed(ad);
            }
        });
        if (reward != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    MaxAdListener l = listener;
                    if (l instanceof MaxRewardedAdListener) {
                        ((MaxRewardedAdListener) l).onUserRewarded(ad, reward);
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                if (l != null) l.onAdHidden(ad);
            }
        });
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /** The ad handed to listeners. */
    private static final class Ad implements MaxAd {
        private final String unitId;
        private final String networkName;
        private final String placement;

        Ad(String unitId, String networkName, String placement) {
            this.unitId = unitId;
            this.networkName = networkName;
            this.placement = placement;
        }

        @Override
        public String getAdUnitId() {
            return unitId;
        }

        @Override
        public String getNetworkName() {
            return networkName;
        }

        @Override
        public String getPlacement() {
            return placement;
        }

        @Override
        public String toString() {
            return "Ad{" + unitId + ", " + networkName + ", " + placement + "}";
        }
    }

    /** A small reward: an amount of a labelled thing. */
    static final class Reward implements MaxReward {
        private final String label;
        private final int amount;

        Reward(String label, int amount) {
            this.label = label;
            this.amount = amount;
        }

        @Override
        public String toString() {
            return amount + " " + label;
        }
    }
}
