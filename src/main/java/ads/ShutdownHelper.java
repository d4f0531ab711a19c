package ads;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.game.Condition;
import app.game.GameApp;
import billing.ProductId;
import w0.RendererE;

/**
 * The in-app purchase service over BillingManager: prices for the shop, the purchase flow, and
 * the record of each completed purchase. A purchase is recorded as a game event whose description
 * is the product id; the event goes up with the save and the server grants the product (CloudSync
 * reads has_no_ads / has_starter_pack back). Billing calls go to the activity's UI thread; game
 * state is changed through host.addListener.
 */
public class ShutdownHelper implements RendererE, BillingListener {
    private static final String NO_ADS = "buy.leek.factory.tycoon.noads";
    private static final String STARTER_PACK = "buy.leek.factory.tycoon.starterpack";

    private final GameApp host;
    private final Activity activity;
    private volatile BillingManager billingManager;
    private final Map<String, com.android.billingclient.api.e_2> products = new ConcurrentHashMap<String, com.android.billingclient.api.e_2>();

    public ShutdownHelper(GameApp host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    private static String sku(ProductId product) {
        return product == ProductId.NO_ADS ? NO_ADS : STARTER_PACK;
    }

    /**
     * Connects to the store and loads the prices; a second call does nothing.
     */
    @Override
    public void init() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (billingManager == null)
                    billingManager = new BillingManager(ShutdownHelper.this, activity, new String[]{NO_ADS, STARTER_PACK});
            }
        });
    }

    /**
     * Reconnects if needed and handles purchases that were paid but not yet consumed.
     */
    @Override
    public void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (billingManager != null) billingManager.restorePurchases();
            }
        });
    }

    @Override
    public boolean isReady() {
        return billingManager != null && billingManager.isReady();
    }

    @Override
    public void purchase(final ProductId product) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (billingManager != null) billingManager.launchPurchase(sku(product));
                else onPurchaseError();
            }
        });
    }

    @Override
    public String getPrice(ProductId product) {
        com.android.billingclient.api.e_2 details = products.get(sku(product));
        return details == null ? "-" : details.getFormattedPrice();
    }

    @Override
    public double getPriceAmount(ProductId product) {
        com.android.billingclient.api.e_2 details = products.get(sku(product));
        return details == null ? 0 : details.getPriceAmountMicros() / 1000000.0;
    }

    @Override
    public String getCurrency(ProductId product) {
        com.android.billingclient.api.e_2 details = products.get(sku(product));
        return details == null ? "-" : details.getPriceCurrencyCode();
    }

    public void dispose() {
        if (billingManager != null) billingManager.disconnect();
    }

    @Override
    public void onSkuDetailsLoaded(com.android.billingclient.api.e_2 skuDetails) {
        products.put(skuDetails.b(), skuDetails);
    }

    @Override
    public void onPurchaseError() {
        host.addListener(new Condition() {
            @Override
            public boolean check() {
                host.shopPopup.hideGears();
                return true;
            }
        });
    }

    @Override
    public void onPurchaseCompleted(final Purchase purchase) {
        final String productId = purchase.getProducts().get(0);
        host.addListener(new Condition() {
            @Override
            public boolean check() {
                JEvent event = new JEvent();
                event.setUuid(UUID.randomUUID().toString());
                event.setType("purchase_google");
                event.setDescription(productId);
                event.setPayload(purchase.getOriginalJson());
                // Forced past the event cap, and saved (and so uploaded) at once.
                host.addGameEvent(event, true, true);
                host.shopPopup.hideGears();
                host.shopPopup.refresh();
                return true;
            }
        });
        host.analytics.logPurchase(productId, purchase.getOriginalJson(), purchase.getSignature(), purchase.b());
    }
}
