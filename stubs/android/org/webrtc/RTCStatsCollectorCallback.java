// Stand-in for the WebRTC library's RTCStatsCollectorCallback (its native library does not load
// on a JVM): receives the report of PeerConnection.getStats.
package org.webrtc;

public interface RTCStatsCollectorCallback {

    void onStatsDelivered(RTCStatsReport report);
}
