package ads;

import com.android.billingclient.api.Purchase;

/**
 * What BillingManager reports: product details as they load, and each purchase's outcome.
 */
public interface BillingListener {
    void onPurchaseError();

    void onSkuDetailsLoaded(com.android.billingclient.api.e_2 skuDetails);

    void onPurchaseCompleted(Purchase purchase);
}
