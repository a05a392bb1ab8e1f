/*
 * Holds the server's reply to registration, read field by field from annotated JSON keys. It has
 * no setters and no constructor arguments, so its fields are written only by reflection, such as
 * Gson's, and getConfig never returns null.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;
import com.quasabex.audiochat.api.entities.pojo.config.ConfigModel;

public class RegisteredEvent extends AbstractEvent implements IConnectionIdEvent {

    /**
     * Recaptcha site key
     */
    @SerializedName("recaptchaSiteKey")
    private String mRecaptchaSiteKey;

    /**
     * Connection ID issued by server
     */
    @SerializedName("connectionId")
    private String mConnectionId;

    /**
     * Boxed so that a missing "internal_id" stays null rather than becoming 0.
     */
    @SerializedName("internal_id")
    private Integer mInternalId;

    @SerializedName("premium")
    private boolean mPremium;

    /**
     * Success register (or not)
     */
    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Error code
     */
    @SerializedName("errorCode")
    private int mErrorCode;

    @SerializedName("config")
    private ConfigModel mConfig;

    @Override
    public String getConnectionId() {
        return mConnectionId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getRecaptchaSiteKey() {
        return mRecaptchaSiteKey;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isPremium() {
        return mPremium;
    }

    public Integer getInternalId() {
        return mInternalId;
    }

    public ConfigModel getConfig() {
        // A missing config yields a fresh empty ConfigModel on each call, so changes made to the
        // returned object are lost while mConfig is null.
        return mConfig == null ? new ConfigModel() : mConfig;
    }

}
