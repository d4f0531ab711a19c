// Billing stand-in: Play Billing's ProductDetails. The price getters stand for those of its
// getOneTimePurchaseOfferDetails(); the prices come from the small list below.
package com.android.billingclient.api;

public class e_2 {
    /** The store's price list: product id, formatted price, price in micros, currency. */
    private static final Object[][] PRICES = {
            {"buy.leek.factory.tycoon.noads", "$2.99", 2990000L, "USD"},
            {"buy.leek.factory.tycoon.starterpack", "$4.99", 4990000L, "USD"},
    };

    private final String productId;
    private final Object[] price;

    e_2(String productId) {
        this.productId = productId;
        Object[] found = {productId, "$0.99", 990000L, "USD"};
        for (Object[] p : PRICES)
            if (p[0].equals(productId)) found = p;
        this.price = found;
    }

    /** getProductId */
    public String b() {
        return productId;
    }

    /** getOneTimePurchaseOfferDetails().getFormattedPrice() */
    public String getFormattedPrice() {
        return (String) price[1];
    }

    /** getOneTimePurchaseOfferDetails().getPriceAmountMicros() */
    public long getPriceAmountMicros() {
        return (Long) price[2];
    }

    /** getOneTimePurchaseOfferDetails().getPriceCurrencyCode() */
    public String getPriceCurrencyCode() {
        return (String) price[3];
    }
}
