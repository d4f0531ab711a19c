// AppLovin stand-in: AppLovinSdk. Initialization succeeds at once (on the main looper).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Ignores the context and always reports success; the real SDK initializes itself first.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(INSTANCE.configuration));
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }
}
