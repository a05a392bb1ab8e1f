/*
 * One constructor sets the label, the inherited mConnectionId and the connected flag; this class
 * never changes them afterwards.
 */
package com.quasabex.audiochat.api.entities.pojo;

/**
 * Type "peer-connection". connected tells whether the media connection is up or was lost.
 */
public class PeerConnectionEvent extends BaseConnectionEvent {

    private boolean connected;

    public PeerConnectionEvent(String connectionId, boolean connected) {
        this.setType("peer-connection");
        this.mConnectionId = connectionId;
        this.connected = connected;
    }
}
