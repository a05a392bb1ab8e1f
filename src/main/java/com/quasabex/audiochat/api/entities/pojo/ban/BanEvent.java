/*
 * Wraps a BanInfo as an event whose inherited type is fixed to "ban" when it is built, and Gson
 * writes the info under the key "banInfo".
 */
package com.quasabex.audiochat.api.entities.pojo.ban;

import com.google.gson.annotations.SerializedName;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;

public class BanEvent extends AbstractEvent {

    @SerializedName("banInfo")
    private BanInfo banInfo;

    public BanEvent(BanInfo banInfo) {
        // The type is set in the constructor, so every BanEvent carries "ban" without callers
        // setting it.
        setType("ban");
        this.banInfo = banInfo;
    }

    public BanInfo getBanInfo() {
        return banInfo;
    }

    public void setBanInfo(BanInfo banInfo) {
        this.banInfo = banInfo;
    }
}
