// AppLovin MAX stand-in: MaxRewardedAd. Loading always succeeds; showing a loaded ad plays the
// callbacks in the SDK's order: displayed (with its revenue), rewarded, hidden. Callbacks run on
// the main looper, as the SDK's do.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdRequestListener requestListener;
    private boolean loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A new object on each call, where the SDK's getInstance hands back one shared instance per ad
     * unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        this.requestListener = listener;
    }

    public void loadAd() {
        if (requestListener != null) requestListener.onAdRequestStarted(adUnitId);
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onUserRewarded(ad, reward);
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    private final MaxReward reward = new MaxReward() {};

    /**
     * One fixed ad feeds every callback, revenue 0.01 with exact precision; the SDK reports each
     * ad's real values.
     */
    private final MaxAd ad = new MaxAd() {
        public double getRevenue() { return 0.01; }
        public String getRevenuePrecision() { return "exact"; }
        public String getNetworkName() { return "AppLovin"; }
        public String getDspId() { return null; }
        public String getDspName() { return null; }
        public String getAdUnitId() { return adUnitId; }
        public String getCreativeId() { return "stand-in"; }
        public String getPlacement() { return null; }
    };
}
