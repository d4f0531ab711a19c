// AppLovin MAX stand-in: MaxAd, the ad a callback is about.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getRevenuePrecision();

    String getNetworkName();

    String getDspId();

    String getDspName();

    String getAdUnitId();

    String getCreativeId();

    String getPlacement();
}
