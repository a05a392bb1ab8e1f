/*
 * One constructor sets the label and stores all six values as given, with no null checks and no
 * getters in this class.
 */
package com.quasabex.audiochat.api.entities.pojo;

/**
 * Type "register". Sent on each connect; a non-null peerConnectionId asks to resume that dialog.
 */
public class RegisterEvent extends AbstractEvent {

    private boolean peerToPeer;
    private String userId;
    private String connectionId;
    private String peerConnectionId;
    private String language;
    private String timeZoneId;

    /**
     * peerConnectionId may be null; no other argument is checked either.
     */
    public RegisterEvent(boolean peerToPeer, String userId, String connectionId, String peerConnectionId, String language, String timeZoneId) {
        this.setType("register");
        this.peerToPeer = peerToPeer;
        this.userId = userId;
        this.connectionId = connectionId;
        this.peerConnectionId = peerConnectionId;
        this.language = language;
        this.timeZoneId = timeZoneId;
    }

}
