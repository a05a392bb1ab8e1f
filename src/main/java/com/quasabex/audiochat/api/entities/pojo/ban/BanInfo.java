/*
 * Holds the details of a ban: its kind, whether it is permanent, and a text, each read and written
 * by Gson under the key named in its annotation.
 */
package com.quasabex.audiochat.api.entities.pojo.ban;

import com.google.gson.annotations.SerializedName;

public class BanInfo {

    /**
     * Gson maps enum constants by their names (ASN, IP, TOKEN), not by the string that
     * BanEnum.getType returns.
     */
    @SerializedName("banEnum")
    private BanEnum banEnum;

    /**
     * Boxed Boolean, so it is null when the JSON has no "permanently" key, and unboxing it without
     * a null check throws NullPointerException.
     */
    @SerializedName("permanently")
    private Boolean isPermanently;

    @SerializedName("text")
    private String text;

    public BanInfo(BanEnum banEnum, Boolean isPermanently, String text) {
        this.banEnum = banEnum;
        this.isPermanently = isPermanently;
        this.text = text;
    }

    public BanEnum getBanEnum() {
        return banEnum;
    }

    public void setBanEnum(BanEnum banEnum) {
        this.banEnum = banEnum;
    }

    public Boolean getPermanently() {
        return isPermanently;
    }

    public void setPermanently(Boolean permanently) {
        isPermanently = permanently;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
