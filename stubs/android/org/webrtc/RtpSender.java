// Stand-in for the WebRTC library's RtpSender (its native library does not load on a JVM):
// the sending side of a local track, as PeerConnection.addTrack returns it.
package org.webrtc;

public class RtpSender {

    RtpSender() {
    }
}
