// Stand-in for the WebRTC library's DataChannel (its native library does not load on a JVM):
// the app opens no data channel; the type only appears in PeerConnection.Observer.
package org.webrtc;

public class DataChannel {
}
