// AppLovin MAX stand-in: MaxError, a load or display failure (the stand-in never fails).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    int getMediatedNetworkErrorCode();

    String getMediatedNetworkErrorMessage();

    long getRequestLatencyMillis();
}
