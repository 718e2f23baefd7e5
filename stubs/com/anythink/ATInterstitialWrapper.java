// Stand-in for the AnyThink interstitial wrapper that speaks AppLovin MAX listener types:
// loads at once when it has a unit id, is ready until shown, and answers on the main thread.
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class ATInterstitialWrapper {
    private final StandInAdUnit unit;

    public ATInterstitialWrapper(String unitId, Activity activity) {
        unit = new StandInAdUnit("interstitial", unitId);
    }

    public void setListener(MaxAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load();
    }

    public boolean isReady() {
        return unit.isReady();
    }

    public void showAd() {
        unit.show(null);
    }
}
