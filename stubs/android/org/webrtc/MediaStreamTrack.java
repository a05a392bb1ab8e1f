// Stand-in for the WebRTC library's MediaStreamTrack (its native library does not load on a JVM):
// a track with an id that can be enabled and disabled.
package org.webrtc;

public class MediaStreamTrack {

    public static final String AUDIO_TRACK_KIND = "audio";

    private final String mId;
    private volatile boolean mEnabled = true;

    MediaStreamTrack(String id) {
        mId = id;
    }

    public String id() {
        return mId;
    }

    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public boolean setEnabled(boolean enable) {
        mEnabled = enable;
        return true;
    }

    public void dispose() {
    }

    @Override
    public String toString() {
        return kind() + " track " + mId + (mEnabled ? "" : " (disabled)");
    }
}
