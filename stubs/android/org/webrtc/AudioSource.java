// Stand-in for the WebRTC library's AudioSource (its native library does not load on a JVM):
// there is no audio device; the source only exists so that tracks can be made from it.
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }

    public void dispose() {
    }
}
