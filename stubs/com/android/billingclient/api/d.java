// Billing stand-in: Play Billing's BillingResult.
package com.android.billingclient.api;

public class d {
    private final int responseCode;

    d(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode */
    public int b() {
        return responseCode;
    }
}
