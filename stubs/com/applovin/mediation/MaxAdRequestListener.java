// AppLovin MAX stand-in: MaxAdRequestListener.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
