/*
 * Gson-mapped description of the ad network nested in an AdImpressionModel, exposing name, adapter
 * and ad unit id through getters only; each field stays null when its JSON key is absent.
 */
package com.quasabex.audiochat.utils.ads;

import com.google.gson.annotations.SerializedName;

public class AdNetworkModel {
    @SerializedName("name")
    private String name;
    @SerializedName("adapter")
    private String adapter;
    @SerializedName("ad_unit_id")
    private String adUnitId;

    public String getName() {
        return name;
    }

    public String getAdapter() {
        return adapter;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
