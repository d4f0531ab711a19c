/*
 * Holds one in-app purchase record: the store's token, name, order id, and transaction data with
 * its signature. It also holds the purchase time, cost and cost currency, an identifier and a sand
 * string, each behind its own getter and setter.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JIapTransaction {

    // Store data
    private String token;
    private String storeName;
    private String orderId;
    private String transactionDataSignature;
    /**
     * The data and its signature are kept as separate strings; nothing here checks one against the
     * other.
     */
    private String transactionData;

    // meta data
    private long purchaseTime;
    /**
     * Cost and currency are separate fields, so a cost only means something when read together
     * with purchaseCostCurrency.
     */
    private double purchaseCost;
    private String purchaseCostCurrency;
    private String identifier;
    /**
     * Stored as given; this class does not read or transform it.
     */
    private String sand;

    public String getIdentifier() {
        return identifier;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPurchaseCost() {
        return purchaseCost;
    }

    public String getPurchaseCostCurrency() {
        return purchaseCostCurrency;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSand() {
        return sand;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getToken() {
        return token;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public String getTransactionDataSignature() {
        return transactionDataSignature;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseCost(double purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public void setPurchaseCostCurrency(String purchaseCostCurrency) {
        this.purchaseCostCurrency = purchaseCostCurrency;
    }

    /**
     * Takes the time as a long; this class does not fix its unit.
     */
    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSand(String sand) {
        this.sand = sand;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public void setTransactionDataSignature(String transactionDataSignature) {
        this.transactionDataSignature = transactionDataSignature;
    }
}
