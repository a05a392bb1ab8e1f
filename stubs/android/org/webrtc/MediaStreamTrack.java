// Stand-in for the WebRTC library's MediaStreamTrack (its native library does not load on a JVM):
// a track; no audio is captured or sent, so enabling it is only acknowledged.
package org.webrtc;

public class MediaStreamTrack {

    MediaStreamTrack() {
    }

    public boolean setEnabled(boolean enable) {
        return true;
    }
}
