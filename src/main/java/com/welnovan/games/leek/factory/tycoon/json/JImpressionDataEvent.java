/*
 * Holds the details of one ad impression. These are the network, ad unit, placement, instance,
 * mediator, segment, country, auction id and an ab string. Alongside them sit revenue, lifetime
 * revenue, a currency, a precision string, an encrypted CPM string and an int conversion value.
 * Every field has a plain getter and setter, and no field is computed from another.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JImpressionDataEvent {

    /**
     * Defaults to 0 when never set, and the two revenue fields default to 0.0.
     */
    private int conversionValue;
    /**
     * Revenue for this impression and lifetime revenue are separate doubles; neither is added to
     * the other here.
     */
    private double lifetimeRevenue;
    private String adNetwork;
    private String adUnit;
    private String segmentName;
    private String mediator;
    private String country;
    private String instanceId;
    /**
     * Currency and precision are plain strings stored next to the revenue figures, and nothing
     * here converts amounts.
     */
    private String currency;
    /**
     * Kept as the received string; this class never decodes it.
     */
    private String encryptedCPM;
    private String precision;
    private String instanceName;
    private String placement;
    private double revenue;
    private String auctionId;
    /**
     * Reference fields like this start null, so readers should expect null for any value never
     * set.
     */
    private String ab;

    public String getAb() {
        return ab;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public int getConversionValue() {
        return conversionValue;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEncryptedCPM() {
        return encryptedCPM;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public double getLifetimeRevenue() {
        return lifetimeRevenue;
    }

    public String getMediator() {
        return mediator;
    }

    public String getPlacement() {
        return placement;
    }

    public String getPrecision() {
        return precision;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setConversionValue(int conversionValue) {
        this.conversionValue = conversionValue;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEncryptedCPM(String encryptedCPM) {
        this.encryptedCPM = encryptedCPM;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setLifetimeRevenue(double lifetimeRevenue) {
        this.lifetimeRevenue = lifetimeRevenue;
    }

    public void setMediator(String mediator) {
        this.mediator = mediator;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }
}
