// Stand-in for the WebRTC library's MediaConstraints (its native library does not load on a JVM):
// mandatory key/value pairs; the stand-in engine does not read them.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {

    public static class KeyValuePair {

        /**
         * Key and value are dropped; the library's pair keeps them for getKey and getValue.
         */
        public KeyValuePair(String key, String value) {
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
