/*
 * Gson mapping of an HTTP error body that RestException reads for its code and message.
 */
package com.quasabex.base.api.exception;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RestError {

    @SerializedName("message")
    private String mMessage;

    /**
     * Boxed, so a body without "code" leaves null here, which is how a missing code is told apart
     * from zero.
     */
    @SerializedName("code")
    private Integer mCode;

    @SerializedName("additional")
    private Map<String, String> mAdditional;

    public String getMessage() {
        return mMessage;
    }

    public Integer getCode() {
        return mCode;
    }

    public Map<String, String> getAdditional() {
        return mAdditional;
    }
}
