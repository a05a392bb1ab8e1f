// Stand-in for the WebRTC library's SdpObserver (its native library does not load on a JVM):
// results of creating and setting session descriptions.
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
