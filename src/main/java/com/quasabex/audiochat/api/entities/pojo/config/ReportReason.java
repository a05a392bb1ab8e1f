/*
 * A name and numeric code read from JSON under the names name and code.
 */
package com.quasabex.audiochat.api.entities.pojo.config;

import com.google.gson.annotations.SerializedName;

/**
 * A complaint reason from the server's config; code goes back in the abuse report.
 */
public class ReportReason {

    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private int mCode;

    /**
     * For Gson.
     */
    public ReportReason() {
    }

    /**
     * mCode has no setter, so a reason built this way keeps code 0.
     */
    public ReportReason(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "ReportReason{name='" + mName + "', code=" + mCode + "}";
    }
}
