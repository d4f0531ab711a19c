// Billing stand-in: Play Billing's ProductDetails.
package com.android.billingclient.api;

public class e_2 {
    private final String productId;

    e_2(String productId) {
        this.productId = productId;
    }

    /** getProductId */
    public String b() {
        return productId;
    }
}
