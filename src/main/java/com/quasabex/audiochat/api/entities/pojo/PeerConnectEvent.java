/*
 * Announces a peer connection under the type "peer-connect". It names the peer through the
 * inherited connection ID, says which peer initiates, and carries a time value plus optional
 * relay, TURN and STUN settings, each mapped to its annotated JSON key.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;

public class PeerConnectEvent extends BaseConnectionEvent {

    /**
     * Indicates which peer is initiator
     */
    @SerializedName("initiator")
    private boolean initiator;

    /**
     * No unit is applied here; the int is stored and returned as given.
     */
    @SerializedName("time")
    private int time;

    /**
     * Turn servers params
     */
    @SerializedName("turnParams")
    private String turnParams;

    @SerializedName("relay")
    private boolean relay;

    @SerializedName("stunUrl")
    private String stunUrl;

    /**
     * Fills only the connection ID, initiator and time; turnParams and stunUrl stay null and relay
     * stays false until their setters run.
     */
    public PeerConnectEvent(String connectionId, boolean initiator, int time) {
        this.setType("peer-connect");
        this.mConnectionId = connectionId;
        this.initiator = initiator;
        this.time = time;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTurnParams() {
        return turnParams;
    }

    public void setTurnParams(String turnParams) {
        this.turnParams = turnParams;
    }

    public boolean isRelay() {
        return relay;
    }

    public void setRelay(boolean relay) {
        this.relay = relay;
    }

    public void setStunUrl(String stunUrl) {
        this.stunUrl = stunUrl;
    }

    public String getStunUrl() {
        return stunUrl;
    }

}
