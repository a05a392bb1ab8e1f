/*
 * Holds the trouble-detector settings that Gson fills in: a chat count limit, two time windows, a
 * blocking time, an on/off switch and a block text. Every field is boxed, so a key missing from
 * the JSON leaves that field null, and checkAllFieldNotNull is the one check that all six arrived.
 */
package com.quasabex.audiochat.api.entities.pojo.config;

import com.google.gson.annotations.SerializedName;

public class TroubleDetector {

    @SerializedName("maxCountChat")
    private Integer maxCountChat;
    @SerializedName("chatWindowTime")
    private Long chatWindowTime;
    @SerializedName("receivedWindowTime")
    private Long receivedWindowTime;
    @SerializedName("blockingTime")
    private Long blockingTime;
    @SerializedName("blockEnable")
    private Boolean blockEnable;
    @SerializedName("blockText")
    private String blockText;

    /**
     * Caution: after creating the model, you MUST check on null any field. Using method {@link #checkAllFieldNotNull()}
     */
    public TroubleDetector() {
    }

    /**
     * Each getter returns its boxed field as is, so a value may be null until checkAllFieldNotNull
     * has returned true.
     */
    public Integer getMaxCountChat() { return maxCountChat; }

    public Long getChatWindowTime() { return chatWindowTime; }

    public Long getReceivedWindowTime() { return receivedWindowTime; }

    public Long getBlockingTime() { return blockingTime; }

    /**
     * Returns a Boolean, so using it directly in a condition unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Boolean isBlockEnabled() { return blockEnable; }

    public String getBlockText() { return blockText; }

    public boolean checkAllFieldNotNull() {
        // True only when all six fields are non-null. One missing key, such as "blockText", makes
        // the whole result false.
        return maxCountChat != null &&
               chatWindowTime != null &&
               receivedWindowTime != null &&
               blockingTime != null &&
               blockEnable != null &&
               blockText != null;
    }
}
