/*
 * Holds one ad's reported data as plain mutable fields, each with its own getter and setter: the
 * ad unit, creative, network and placement identifiers, plus the format, country, revenue amount,
 * its currency and a precision label. No accessor checks or converts anything, so each value read
 * back is exactly what was last set. String fields stay null until they are set.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JAdData {
    private String ad_revenue_currency;
    private String ad_unit_id;
    private String country;
    private String creative_id;
    private String format;
    private String network_name;
    private String network_placement;
    private String placement;
    /**
     * This is a primitive double, so it reads 0.0 until setRevenue is called, and an unset revenue
     * looks the same as a zero one.
     */
    private double revenue;
    /**
     * Kept as a text label beside the numeric revenue, and nothing in this class ties the two
     * together.
     */
    private String revenue_precision;

    public String getAd_revenue_currency(){
        return this.ad_revenue_currency;
    }

    public String getAd_unit_id(){
        return this.ad_unit_id;
    }

    public String getCountry(){
        return this.country;
    }

    public String getCreative_id() {
        return this.creative_id;
    }

    public String getFormat() {
        return this.format;
    }

    public String getNetwork_name() {
        return this.network_name;
    }

    public String getNetwork_placement() {
        return this.network_placement;
    }

    public String getPlacement() {
        return this.placement;
    }

    public double getRevenue() {
        return this.revenue;
    }

    public String getRevenue_precision() {
        return this.revenue_precision;
    }

    public void setAd_revenue_currency(String ad_revenue_currency){
        this.ad_revenue_currency = ad_revenue_currency;
    }

    public void setAd_unit_id(String ad_unit_id){
        this.ad_unit_id = ad_unit_id;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public void setNetwork_placement(String network_placement) {
        this.network_placement = network_placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setRevenue_precision(String revenue_precision) {
        this.revenue_precision = revenue_precision;
    }
}
