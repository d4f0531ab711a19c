// Billing stand-in: Play Billing's Purchase (state 1 = purchased). The stand-in store does not
// sign, so the signature is empty.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String purchaseToken;
    private final String orderId;
    private final String productId;

    Purchase(String purchaseToken, String orderId, String productId) {
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.productId = productId;
    }

    /** getPurchaseState */
    public int d() {
        return 1;
    }

    /** getPurchaseToken */
    public String f() {
        return purchaseToken;
    }

    /** getOrderId */
    public String b() {
        return orderId;
    }

    /** getProducts */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** getOriginalJson: the purchase as the store reports it */
    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    /** getSignature */
    public String getSignature() {
        return "";
    }
}
