// Stand-in for the WebRTC library's RTCStats (its native library does not load on a JVM): one
// statistics object (type, id, members) of a stats report.
package org.webrtc;

import java.util.Map;

public class RTCStats {

    private final long mTimestampUs;
    private final String mType;
    private final String mId;
    private final Map<String, Object> mMembers;

    public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        mTimestampUs = timestampUs;
        mType = type;
        mId = id;
        mMembers = members;
    }

    public long getTimestampUs() {
        return mTimestampUs;
    }

    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public Map<String, Object> getMembers() {
        return mMembers;
    }

    @Override
    public String toString() {
        return "{ type: " + mType + ", id: " + mId + ", members: " + mMembers + " }";
    }
}
