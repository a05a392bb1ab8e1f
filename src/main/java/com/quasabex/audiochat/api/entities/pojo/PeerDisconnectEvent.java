/*
 * Event typed "peer-disconnect" that carries nothing but the inherited connection ID.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class PeerDisconnectEvent extends BaseConnectionEvent {

    public PeerDisconnectEvent(String connectionId) {
        this.setType("peer-disconnect");
        this.mConnectionId = connectionId;
    }
}
