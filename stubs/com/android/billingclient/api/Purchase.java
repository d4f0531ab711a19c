// Billing stand-in: Play Billing's Purchase (state 1 = purchased).
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;
    private final String orderId;

    Purchase(String purchaseToken, String orderId) {
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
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
}
