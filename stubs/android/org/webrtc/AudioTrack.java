// Stand-in for the WebRTC library's AudioTrack (its native library does not load on a JVM):
// an audio track; no audio is played, so its volume is not kept.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    AudioTrack() {
    }

    public void setVolume(double volume) {
    }
}
