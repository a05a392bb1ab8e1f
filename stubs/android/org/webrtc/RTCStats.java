// Stand-in for the WebRTC library's RTCStats (its native library does not load on a JVM): one
// statistics object (type, members) of a stats report.
package org.webrtc;

import java.util.Map;

/**
 * No id or timestamp is kept; the library's stats object also gives getId and getTimestampUs.
 */
public class RTCStats {

    private final String mType;
    private final Map<String, Object> mMembers;

    RTCStats(String type, Map<String, Object> members) {
        mType = type;
        mMembers = members;
    }

    public String getType() {
        return mType;
    }

    public Map<String, Object> getMembers() {
        return mMembers;
    }
}
