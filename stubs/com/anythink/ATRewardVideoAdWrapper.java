// Stand-in for the AnyThink rewarded video wrapper that speaks AppLovin MAX listener types:
// one instance per unit id; loads at once when it has a unit id, is ready until shown, and a
// show answers displayed, rewarded, hidden on the main thread.
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAdWrapper {
    private static final Map<String, ATRewardVideoAdWrapper> INSTANCES = new HashMap<>();
    private static final String REWARD_LABEL = "coins";
    private static final int REWARD_AMOUNT = 1;

    private final StandInAdUnit unit;

    private ATRewardVideoAdWrapper(String unitId) {
        unit = new StandInAdUnit("rewarded", unitId);
    }

    public static synchronized ATRewardVideoAdWrapper getInstance(String unitId, Activity activity) {
        ATRewardVideoAdWrapper wrapper = INSTANCES.get(unitId);
        if (wrapper == null) {
            wrapper = new ATRewardVideoAdWrapper(unitId);
            INSTANCES.put(unitId, wrapper);
        }
        return wrapper;
    }

    public void setListener(MaxRewardedAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load();
    }

    public boolean isReady() {
        return unit.isReady();
    }

    public void showAd() {
        unit.show(new StandInAdUnit.Reward(REWARD_LABEL, REWARD_AMOUNT));
    }
}
