/*
 * Event typed "peer-mute" carrying a peer's connection ID and one flag, where true means muted and
 * false unmuted, so one class covers both changes.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class PeerMuteEvent extends BaseConnectionEvent {
    private boolean muted;

    public PeerMuteEvent(String connectionId, boolean muted) {
        this.setType("peer-mute");
        this.mConnectionId = connectionId;
        this.muted = muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
