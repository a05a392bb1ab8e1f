/*
 * setType is public, so a subclass's label can still be changed after construction.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every websocket event. "type" is the only serialized field here; it names the event
 * class (see RetrofitApi) and each subclass sets it in its constructor.
 */
public abstract class AbstractEvent {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
