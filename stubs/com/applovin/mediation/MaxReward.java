// Stand-in for AppLovin MAX's reward type passed to onUserRewarded; the app reads nothing from it.
package com.applovin.mediation;

/**
 * Empty here, while MAX's MaxReward declares getLabel and getAmount.
 */
public interface MaxReward {
}
