// Stand-in for the WebRTC library's AudioTrack (its native library does not load on a JVM):
// an audio track whose volume is only remembered.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    private volatile double mVolume = 1.0;

    AudioTrack(String id) {
        super(id);
    }

    public void setVolume(double volume) {
        mVolume = volume;
    }

    public double getVolume() {
        return mVolume;
    }
}
