/*
 * The constructor sets the label and the inherited mConnectionId, the only data this event
 * carries.
 */
package com.quasabex.audiochat.api.entities.pojo;

/**
 * Type "stream-received". Sent once the peer's audio flows.
 */
public class StreamReceivedEvent extends BaseConnectionEvent {

    public StreamReceivedEvent(String connectionId) {
        this.setType("stream-received");
        this.mConnectionId = connectionId;
    }
}
