package w0;

import com.welnovan.games.leek.factory.tycoon.json.JImpressionDataEvent;

/**
 * The analytics service: named events, purchases and ad impressions.
 */
public interface Analytics {
    void onStart();

    void initAnalytics();

    void logPurchase(String id, String data, String signature, String orderId);

    void track(String event);

    void logAdImpression(JImpressionDataEvent impressionData);
}
