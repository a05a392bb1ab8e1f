/*
 * Callbacks through which PeerConnectionClient hands its owner the local SDP, local ICE
 * candidates, ICE state changes, stream removal and errors.
 */
package com.quasabex.audiochat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * What PeerConnectionClient reports, on its own thread.
 */
public interface PeerConnectionEvents {

    /**
     * The local offer or answer, once set as the local description.
     */
    void onSdpDescription(SessionDescription sessionDescription);

    void onIceCandidate(IceCandidate iceCandidate);

    void onConnectionChange(PeerConnection.IceConnectionState iceConnectionState);

    void onRemoveRemoteStream();

    /**
     * The text is a fixed prefix, followed by the WebRTC error where there is one.
     */
    void onPeerConnectionError(String description);
}
