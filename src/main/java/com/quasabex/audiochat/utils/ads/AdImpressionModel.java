/*
 * Gson-mapped holder for one ad impression record: Gson fills the private fields from the JSON
 * keys named in each @SerializedName, and the getters only read them back. The class has no
 * setters, so values change only through parsing. Revenue amounts are kept as strings, so any
 * arithmetic needs the caller to parse them first.
 */
package com.quasabex.audiochat.utils.ads;

import com.google.gson.annotations.SerializedName;

public class AdImpressionModel {
    @SerializedName("currency")
    private String currency;
    @SerializedName("revenueUSD")
    private String revenueUSD;
    @SerializedName("precision")
    private String precision;
    @SerializedName("revenue")
    private String revenue;
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("blockId")
    private String blockId;
    @SerializedName("adType")
    private String adType;
    /**
     * The JSON key here is snake_case while its neighbours are camelCase; the Java field name can
     * change freely, but the annotation string must match the incoming key or the value stays
     * null.
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;
    /**
     * Parsed as a nested object into AdNetworkModel; stays null when the JSON has no network key.
     */
    @SerializedName("network")
    private AdNetworkModel network;

    public String getCurrency() {
        return currency;
    }

    public String getRevenueUSD() {
        return revenueUSD;
    }

    public String getPrecision() {
        return precision;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdNetworkModel getNetwork() {
        return network;
    }
}
