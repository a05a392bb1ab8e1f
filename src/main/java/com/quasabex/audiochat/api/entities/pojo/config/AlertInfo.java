/*
 * Describes an alert read from config: its texts, an optional button, colours and whether it may
 * be closed. The closed flag is local state that the app sets through setClosed.
 */
package com.quasabex.audiochat.api.entities.pojo.config;

import com.google.gson.annotations.SerializedName;

public class AlertInfo {
    @SerializedName("header")
    private String header;
    @SerializedName("text")
    private String text;
    /**
     * The boolean fields are primitives, so a key missing from the JSON leaves them false.
     */
    @SerializedName("closable")
    boolean closable;
    @SerializedName("btnUrl")
    String btnUrl;
    @SerializedName("btnTitle")
    String btnTitle;
    @SerializedName("isAd")
    boolean isAd;
    @SerializedName("colorText")
    String colorText;
    @SerializedName("colorBg")
    String colorBg;

    /**
     * Has no annotation, so Gson still reads and writes it under the key "closed". It starts false
     * because the field initializer runs in the implicit no-arg constructor.
     */
    boolean closed = false;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    public boolean isClosable() {
        return closable;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public boolean isAd() {
        return isAd;
    }

    public String getColorText() {
        return colorText;
    }

    public String getColorBg() {
        return colorBg;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public String toString() {
        // Joins the fields with no separators, text before header, and null fields print as
        // "null". For example, text "Hi", header "Top", closable true and every other field null
        // or false gives "HiToptruenullnullfalsenullnull".
        return text
                + header
                + closable
                + btnUrl
                + btnTitle
                + isAd
                + colorText
                + colorBg;
    }
}
