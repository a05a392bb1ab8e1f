// Stand-in for the WebRTC library's RTCStatsReport (its native library does not load on a JVM):
// the stats objects of one getStats call, keyed by id.
package org.webrtc;

import java.util.Map;

/**
 * No timestamp is kept; the library's report also gives getTimestampUs.
 */
public class RTCStatsReport {

    private final Map<String, RTCStats> mStats;

    RTCStatsReport(Map<String, RTCStats> stats) {
        mStats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return mStats;
    }
}
