// AppLovin stand-in: AppLovinPrivacySettings; keeps the flags set.
package com.applovin.sdk;

import android.content.Context;

/**
 * Context is ignored; flags are public fields, not the SDK's getter methods.
 */
public class AppLovinPrivacySettings {
    public static boolean ageRestrictedUser;
    public static boolean doNotSell;
    public static boolean hasUserConsent;

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        ageRestrictedUser = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }
}
