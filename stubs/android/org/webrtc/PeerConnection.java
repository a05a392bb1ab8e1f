// Stand-in for the WebRTC library's PeerConnection (its native library does not load on a JVM):
// a plain model of the media engine and audio device that still behaves. Offers and answers carry
// a small SDP text; a local description yields ICE candidates; once both descriptions and a remote
// candidate are set the connection reports CHECKING, then CONNECTED; close() reports CLOSED; stats
// report byte counters that grow while connected. Callbacks come from one background thread, as
// the real library's signaling thread does. No audio is captured, sent or played.
package org.webrtc;

import android.util.Log;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeerConnection {

    private static final String TAG = "PeerConnection";

    /**
     * Time between CHECKING and CONNECTED.
     */
    static final long CONNECT_DELAY_MS = 100;

    /**
     * Rate of the made-up audio in each direction while connected (32 kbit/s), with 20 ms packets.
     */
    static final long AUDIO_BYTES_PER_SECOND = 4000;
    static final long PACKET_MS = 20;

    private static final ScheduledExecutorService ENGINE = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "webrtc-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private static final SecureRandom RANDOM = new SecureRandom();

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_LOCAL_PRANSWER,
        HAVE_REMOTE_OFFER,
        HAVE_REMOTE_PRANSWER,
        CLOSED
    }

    public enum IceTransportsType {
        NONE,
        RELAY,
        NOHOST,
        ALL
    }

    public enum SdpSemantics {
        PLAN_B,
        UNIFIED_PLAN
    }

    /** A STUN or TURN server; the stand-in engine reaches none, so none is kept. */
    public static class IceServer {

        public IceServer(String uri, String username, String password) {
        }

        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {

            private Builder() {
            }

            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(null, null, null);
            }
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        /**
         * The server list is dropped, unlike the library, whose configuration keeps it in a public
         * iceServers field.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {

        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private final RTCConfiguration mConfig;
    private final Observer mObserver;
    private final long mSessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final String mIceUfrag = randomToken(4);
    private final String mIcePwd = randomToken(24);
    private final long mLocalSsrc = RANDOM.nextInt() & 0xffffffffL;
    private final long mRemoteSsrc = RANDOM.nextInt() & 0xffffffffL;

    // Written on the engine thread only; volatile so the description getters can read them anywhere.
    private volatile SessionDescription mLocalDescription;
    private volatile SessionDescription mRemoteDescription;
    private volatile SignalingState mSignalingState = SignalingState.STABLE;
    private volatile IceConnectionState mIceConnectionState = IceConnectionState.NEW;
    private volatile IceGatheringState mIceGatheringState = IceGatheringState.NEW;
    private volatile PeerConnectionState mConnectionState = PeerConnectionState.NEW;
    private int mRemoteCandidates;
    private boolean mRemoteStreamAdded;
    private boolean mObserverDetached;

    private volatile boolean mClosed;
    private volatile long mConnectedAtMs;
    private volatile long mClosedAtMs;

    PeerConnection(RTCConfiguration config, Observer observer) {
        mConfig = config;
        mObserver = observer;
    }

    public SessionDescription getLocalDescription() {
        return mLocalDescription;
    }

    public SessionDescription getRemoteDescription() {
        return mRemoteDescription;
    }

    /** No audio is sent, so the stream is not kept. */
    public boolean addStream(MediaStream stream) {
        return !mClosed;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (mClosed) {
            throw new IllegalStateException("PeerConnection is closed.");
        }
        return new RtpSender();
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        post(() -> {
            if (mClosed) {
                observer.onCreateFailure("PeerConnection is closed.");
                return;
            }
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    makeSdp(SessionDescription.Type.OFFER)));
        });
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        post(() -> {
            if (mClosed) {
                observer.onCreateFailure("PeerConnection is closed.");
                return;
            }
            SessionDescription remote = mRemoteDescription;
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                observer.onCreateFailure("CreateAnswer called without a remote offer.");
                return;
            }
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    makeSdp(SessionDescription.Type.ANSWER)));
        });
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        post(() -> {
            String error = checkDescription(sdp, mRemoteDescription);
            if (error != null) {
                observer.onSetFailure(error);
                return;
            }
            mLocalDescription = sdp;
            // Anything but an offer, a provisional answer included, leads to STABLE here; the
            // library enters HAVE_LOCAL_PRANSWER for a provisional answer.
            setSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            observer.onSetSuccess();
            gatherCandidates();
            checkConnect();
        });
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        post(() -> {
            String error = checkDescription(sdp, mLocalDescription);
            if (error != null) {
                observer.onSetFailure(error);
                return;
            }
            mRemoteDescription = sdp;
            // A provisional answer also leads to STABLE here; the library enters
            // HAVE_REMOTE_PRANSWER for it.
            setSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            observer.onSetSuccess();
            addRemoteStream();
            checkConnect();
        });
    }

    /**
     * Accepted candidates count towards connecting; one that comes before the remote description
     * is dropped, as the real engine refuses it.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (mClosed || candidate == null) {
            return false;
        }
        post(() -> {
            if (mClosed) {
                return;
            }
            if (mRemoteDescription == null) {
                Log.w(TAG, "addIceCandidate before a remote description, dropped: " + candidate);
                return;
            }
            mRemoteCandidates++;
            checkConnect();
        });
        // True is returned before the engine thread looks at the remote description, so a
        // candidate dropped there still reports true; the library returns false at once for a
        // candidate it refuses.
        return true;
    }

    /**
     * Reports an "outbound-rtp" and an "inbound-rtp" audio stats object; their bytesSent and
     * bytesReceived (BigInteger) grow at AUDIO_BYTES_PER_SECOND from CONNECTED until close.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> callback.onStatsDelivered(makeStatsReport()));
    }

    public void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        mClosedAtMs = System.currentTimeMillis();
        post(() -> {
            setSignalingState(SignalingState.CLOSED);
            setIceConnectionState(IceConnectionState.CLOSED);
            setConnectionState(PeerConnectionState.CLOSED);
        });
    }

    /**
     * Closes the connection (its observer still hears CLOSED) and then detaches the observer.
     */
    public void dispose() {
        close();
        post(() -> mObserverDetached = true);
    }

    private static void post(Runnable task) {
        ENGINE.execute(() -> run(task));
    }

    private static void schedule(Runnable task, long delayMs) {
        ENGINE.schedule(() -> run(task), delayMs, TimeUnit.MILLISECONDS);
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable t) {
            // The executor would swallow it silently.
            Log.e(TAG, "callback failed", t);
        }
    }

    /**
     * Any non-null text passes, and the only state check is that an answer needs an offer on the
     * other side; the library parses the SDP and fails on malformed text or on a description set
     * out of turn.
     */
    private String checkDescription(SessionDescription sdp, SessionDescription other) {
        if (mClosed) {
            return "PeerConnection is closed.";
        }
        if (sdp == null || sdp.description == null) {
            return "SessionDescription is null.";
        }
        if (sdp.type == SessionDescription.Type.ANSWER
                && (other == null || other.type != SessionDescription.Type.OFFER)) {
            return "Called in wrong state: an answer without an offer.";
        }
        return null;
    }

    private void gatherCandidates() {
        if (mIceGatheringState != IceGatheringState.NEW || mClosed) {
            return;
        }
        setIceGatheringState(IceGatheringState.GATHERING);
        IceTransportsType transports = mConfig != null && mConfig.iceTransportsType != null
                ? mConfig.iceTransportsType : IceTransportsType.ALL;
        List<String> lines = new ArrayList<>();
        int port = 49152 + RANDOM.nextInt(16000);
        if (transports == IceTransportsType.ALL) {
            lines.add("candidate:1 1 udp 2122260223 192.0.2.10 " + port + " typ host generation 0");
        }
        if (transports == IceTransportsType.ALL || transports == IceTransportsType.NOHOST) {
            lines.add("candidate:2 1 udp 1686052607 198.51.100.10 " + (port + 1)
                    + " typ srflx raddr 192.0.2.10 rport " + port + " generation 0");
        }
        if (transports != IceTransportsType.NONE) {
            lines.add("candidate:3 1 udp 41885439 203.0.113.10 " + (port + 2)
                    + " typ relay raddr 198.51.100.10 rport " + (port + 1) + " generation 0");
            lines.add("candidate:4 1 tcp 25108223 203.0.113.10 " + (port + 3)
                    + " typ relay raddr 198.51.100.10 rport " + (port + 1) + " tcptype passive generation 0");
        }
        for (String line : lines) {
            if (mClosed) {
                return;
            }
            notifyObserver(observer -> observer.onIceCandidate(new IceCandidate("0", 0, line)));
        }
        setIceGatheringState(IceGatheringState.COMPLETE);
    }

    private void addRemoteStream() {
        if (mRemoteStreamAdded) {
            return;
        }
        mRemoteStreamAdded = true;
        MediaStream stream = new MediaStream("remote-" + Long.toHexString(mRemoteSsrc));
        stream.addTrack(new AudioTrack());
        notifyObserver(observer -> observer.onAddStream(stream));
        notifyObserver(observer -> observer.onAddTrack(new RtpReceiver(), new MediaStream[]{stream}));
    }

    private void checkConnect() {
        if (mClosed || mIceConnectionState != IceConnectionState.NEW) {
            return;
        }
        if (mLocalDescription == null || mRemoteDescription == null || mRemoteCandidates == 0) {
            return;
        }
        setIceConnectionState(IceConnectionState.CHECKING);
        setConnectionState(PeerConnectionState.CONNECTING);
        schedule(() -> {
            if (mClosed || mIceConnectionState != IceConnectionState.CHECKING) {
                return;
            }
            mConnectedAtMs = System.currentTimeMillis();
            setIceConnectionState(IceConnectionState.CONNECTED);
            notifyObserver(observer -> observer.onIceConnectionReceivingChange(true));
            setConnectionState(PeerConnectionState.CONNECTED);
        }, CONNECT_DELAY_MS);
    }

    private void setSignalingState(SignalingState state) {
        if (mSignalingState == state) {
            return;
        }
        mSignalingState = state;
        notifyObserver(observer -> observer.onSignalingChange(state));
    }

    private void setIceConnectionState(IceConnectionState state) {
        if (mIceConnectionState == state) {
            return;
        }
        mIceConnectionState = state;
        notifyObserver(observer -> observer.onIceConnectionChange(state));
    }

    private void setConnectionState(PeerConnectionState state) {
        if (mConnectionState == state) {
            return;
        }
        mConnectionState = state;
        notifyObserver(observer -> observer.onConnectionChange(state));
    }

    private void setIceGatheringState(IceGatheringState state) {
        if (mIceGatheringState == state) {
            return;
        }
        mIceGatheringState = state;
        notifyObserver(observer -> observer.onIceGatheringChange(state));
    }

    private interface ObserverCall {
        void call(Observer observer);
    }

    private void notifyObserver(ObserverCall call) {
        if (mObserver != null && !mObserverDetached) {
            call.call(mObserver);
        }
    }

    private RTCStatsReport makeStatsReport() {
        long nowMs = System.currentTimeMillis();
        long connectedMs = 0;
        if (mConnectedAtMs > 0) {
            long endMs = mClosedAtMs > 0 ? mClosedAtMs : nowMs;
            connectedMs = Math.max(0, endMs - mConnectedAtMs);
        }
        long bytes = connectedMs * AUDIO_BYTES_PER_SECOND / 1000;
        long packets = connectedMs / PACKET_MS;

        Map<String, Object> outbound = new LinkedHashMap<>();
        outbound.put("ssrc", mLocalSsrc);
        outbound.put("kind", "audio");
        outbound.put("packetsSent", packets);
        outbound.put("bytesSent", BigInteger.valueOf(bytes));

        Map<String, Object> inbound = new LinkedHashMap<>();
        inbound.put("ssrc", mRemoteSsrc);
        inbound.put("kind", "audio");
        inbound.put("packetsReceived", packets);
        inbound.put("packetsLost", 0);
        inbound.put("bytesReceived", BigInteger.valueOf(bytes));

        Map<String, RTCStats> stats = new LinkedHashMap<>();
        String outboundId = "OT01A" + mLocalSsrc;
        String inboundId = "IT01A" + mRemoteSsrc;
        stats.put(outboundId, new RTCStats("outbound-rtp", outbound));
        stats.put(inboundId, new RTCStats("inbound-rtp", inbound));
        return new RTCStatsReport(stats);
    }

    private String makeSdp(SessionDescription.Type type) {
        return "v=0\r\n"
                + "o=- " + mSessionId + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "a=group:BUNDLE 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=ice-ufrag:" + mIceUfrag + "\r\n"
                + "a=ice-pwd:" + mIcePwd + "\r\n"
                + "a=setup:" + (type == SessionDescription.Type.OFFER ? "actpass" : "active") + "\r\n"
                + "a=mid:0\r\n"
                + "a=sendrecv\r\n"
                + "a=rtcp-mux\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "a=ssrc:" + mLocalSsrc + " cname:stand-in\r\n";
    }

    private static String randomToken(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return builder.toString();
    }
}
