// Stand-in for AppLovin MAX's ad description handed to listeners: the unit id,
// the network that served it and the placement.
package com.applovin.mediation;

/**
 * MAX's MaxAd also declares getFormat, getRevenue and more; only these three exist here.
 */
public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getPlacement();
}
