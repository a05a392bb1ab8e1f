/*
 * Event typed "peer-soft-disconnect" holding only the inherited connection ID, like
 * PeerDisconnectEvent but with a different type.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class PeerSoftDisconnectEvent extends BaseConnectionEvent {

    public PeerSoftDisconnectEvent(String connectionId) {
        this.setType("peer-soft-disconnect");
        this.mConnectionId = connectionId;
    }

}
