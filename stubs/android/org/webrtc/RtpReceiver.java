// Stand-in for the WebRTC library's RtpReceiver (its native library does not load on a JVM):
// the receiving side of a remote track.
package org.webrtc;

public class RtpReceiver {

    RtpReceiver() {
    }
}
