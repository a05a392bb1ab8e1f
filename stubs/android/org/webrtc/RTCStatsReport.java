// Stand-in for the WebRTC library's RTCStatsReport (its native library does not load on a JVM):
// the stats objects of one getStats call, keyed by id.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {

    private final long mTimestampUs;
    private final Map<String, RTCStats> mStats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        mTimestampUs = timestampUs;
        mStats = stats;
    }

    public long getTimestampUs() {
        return mTimestampUs;
    }

    public Map<String, RTCStats> getStatsMap() {
        return mStats;
    }

    @Override
    public String toString() {
        return "{ timestampUs: " + mTimestampUs + ", stats: " + mStats.values() + " }";
    }
}
