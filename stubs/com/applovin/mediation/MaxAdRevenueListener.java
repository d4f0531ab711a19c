// AppLovin MAX stand-in: MaxAdRevenueListener, told the revenue of each shown ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
