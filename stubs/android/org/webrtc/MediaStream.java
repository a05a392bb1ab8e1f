// Stand-in for the WebRTC library's MediaStream (its native library does not load on a JVM):
// a labelled list of audio tracks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStream {

    public final List<AudioTrack> audioTracks = new CopyOnWriteArrayList<>();

    /**
     * The id shows only in toString; the library's stream also returns it from getId.
     */
    private final String mId;

    MediaStream(String id) {
        mId = id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    /** Drops the stream's tracks; nothing native is held. */
    public void dispose() {
        audioTracks.clear();
    }

    @Override
    public String toString() {
        return "[" + mId + ":A=" + audioTracks.size() + "]";
    }
}
