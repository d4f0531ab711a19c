// Install Referrer stand-in: ReferrerDetails of an organic Play Store install.
package com.android.installreferrer.api;

/**
 * Install version null and all timestamps 0; real details carry Play Store values.
 */
public class ReferrerDetails {
    public String getInstallReferrer() {
        return "utm_source=google-play&utm_medium=organic";
    }

    public boolean getGooglePlayInstantParam() {
        return false;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0L;
    }

    public String getInstallVersion() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0L;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0L;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0L;
    }
}
