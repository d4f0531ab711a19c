// Billing stand-in: Play Billing's ProductDetails. The price getters stand for those of its
// getOneTimePurchaseOfferDetails(); the products and prices come from the small list below.
package com.android.billingclient.api;

public class e_2 {
    /** The store's price list: product id, formatted price, price in micros, currency. */
    private static final Object[][] PRICES = {
            {"buy.leek.factory.tycoon.noads", "$2.99", 2990000L, "USD"},
            {"buy.leek.factory.tycoon.starterpack", "$4.99", 4990000L, "USD"},
    };

    private final String productId;
    private final Object[] price;

    private e_2(Object[] price) {
        this.productId = (String) price[0];
        this.price = price;
    }

    /** The store's details for the product, or null: a store gives none for an id it does not list. */
    static e_2 find(String productId) {
        for (Object[] p : PRICES)
            if (p[0].equals(productId)) return new e_2(p);
        return null;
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
