/*
 * Base for events naming one peer; subclass constructors fill mConnectionId, read and written as
 * "connectionId".
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;

public class BaseConnectionEvent extends AbstractEvent implements IConnectionIdEvent {

    @SerializedName("connectionId")
    protected String mConnectionId;

    @Override
    public String getConnectionId() {
        return mConnectionId;
    }
}
