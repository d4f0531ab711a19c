// AppLovin stand-in: AppLovinSdkConfiguration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    /** The two-letter country code of the user. */
    public String getCountryCode() {
        return "US";
    }
}
