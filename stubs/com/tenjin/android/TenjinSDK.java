// Tenjin stand-in: TenjinSDK; keeps the events sent after connect while opted in.
package com.tenjin.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TenjinSDK {
    private static TenjinSDK instance;

    public enum AppStoreType {
        googleplay
    }

    /** Each event as "name" or "name:detail". */
    public final List<String> events = new ArrayList<>();
    public final String apiKey;
    public AppStoreType appStore;
    public boolean optedIn;
    public boolean connected;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) instance = new TenjinSDK(apiKey);
        return instance;
    }

    public void setAppStore(AppStoreType type) {
        appStore = type;
    }

    public void optIn() {
        optedIn = true;
    }

    public void optOut() {
        optedIn = false;
    }

    public void connect() {
        connected = true;
        add("connect");
    }

    public void transaction(String productId, String currency, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        add("transaction:" + productId + " " + quantity + " x " + unitPrice + " " + currency);
    }

    public void eventWithName(String name) {
        add(name);
    }

    public void eventAdImpressionAppLovin(JSONObject json) {
        add("ad_impression_applovin:" + json);
    }

    public void eventAdImpressionIronSource(JSONObject json) {
        add("ad_impression_ironsource:" + json);
    }

    /**
     * Records the text only, whereas the real SDK reports to Tenjin's servers; events are kept
     * whether or not connect was called, but only while opted in.
     */
    private void add(String event) {
        if (!optedIn) return;
        synchronized (events) {
            events.add(event);
        }
    }
}
