/*
 * Event typed "peer-trouble" whose only payload is the inherited connection ID.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class PeerTroubleEvent extends BaseConnectionEvent {

    public PeerTroubleEvent(String connectionId) {
        this.setType("peer-trouble");
        this.mConnectionId = connectionId;
    }

}
