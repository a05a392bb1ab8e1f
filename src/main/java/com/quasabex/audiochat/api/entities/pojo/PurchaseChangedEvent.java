/*
 * mPremium has no setter or constructor here, so a new instance reads false until Gson fills it.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Type "purchase-changed". The server's word on the user's premium state.
 */
public class PurchaseChangedEvent extends AbstractEvent {

    @SerializedName("premium")
    private boolean mPremium;

    public boolean isPremium() {
        return mPremium;
    }
}
