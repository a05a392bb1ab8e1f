/*
 * Drives one audio-only WebRTC peer connection, with every public call queued on one executor
 * thread so all fields are read and written by that thread in call order. Callers set TURN and
 * STUN servers, call createPeerConnectionFactory, then createPeerConnection, then either
 * createOffer, or setRemoteDescription followed by createAnswer. SdpObserverImpl sets each created
 * description as local, and on every successful set it flushes queued remote candidates once a
 * remote description exists and reports the local description once. PcObserver forwards local
 * candidates, ICE state and stream removal to PeerConnectionEvents. closePeerConnection frees the
 * connection for another createPeerConnection, while close also disposes the factory and stops the
 * executor.
 */
package com.quasabex.audiochat.webrtc;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Audio-only WebRTC connection to one peer. Every call runs on the client's own thread, in the
 * order made; results go to PeerConnectionEvents. Remote ICE candidates wait until the remote
 * description is set.
 */
public class PeerConnectionClient {

    private static final String TAG = "PeerConnectionClient";
    /**
     * The local audio track is added to the connection under this stream id.
     */
    private static final String STREAM_ID = "ARDAMS";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";

    private final Context mContext;
    private final PeerConnectionEvents mEvents;
    /**
     * Because every state change is posted here, the fields below need no locks; once close has
     * shut it down, execute throws RejectedExecutionException for any further call.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared by offers and answers: ask to receive audio and no video.
     */
    private final MediaConstraints mSdpConstraints = new MediaConstraints();
    private final PcObserver mPcObserver = new PcObserver();
    /**
     * One observer serves every create and set call, for offers and answers alike, and tells the
     * cases apart by the connection's descriptions, not by which call started it.
     */
    private final SdpObserverImpl mSdpObserver = new SdpObserverImpl();

    /**
     * Read only inside createPeerConnection, so a change affects the next connection created, not
     * the current one.
     */
    private final List<PeerConnection.IceServer> mTurnServers = new ArrayList<>();
    private PeerConnection.IceServer mStunServer;
    private PeerConnectionFactory mFactory;
    private PeerConnection mPeerConnection;
    private AudioSource mAudioSource;
    private AudioTrack mLocalAudioTrack;
    /**
     * Kept even without a track, so a track created later starts muted or unmuted as last
     * requested.
     */
    private boolean mEnableAudio = true;
    private SessionDescription mLocalSdp;
    /**
     * onSetSuccess also fires for the remote description, so this flag keeps onSdpDescription to a
     * single call per connection.
     */
    private boolean mLocalSdpSent;
    /**
     * Remote candidates that came before the remote description; null once it is set.
     */
    private List<IceCandidate> mQueuedRemoteCandidates;

    public PeerConnectionClient(Context context, PeerConnectionEvents events) {
        // Holds the application context rather than the one passed, so no activity is kept by this
        // object.
        mContext = context.getApplicationContext();
        mEvents = events;
        mSdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mSdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
    }

    /**
     * Each element is {url, username, credential}; they replace the previous TURN servers. Null
     * keeps them.
     */
    public void setTurnParams(JsonArray params) {
        // Null leaves the current TURN list as it is.
        if (params == null) {
            return;
        }
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        for (JsonElement element : params) {
            // Parsing runs on the caller's thread; an element without url, username or credential
            // makes get return null and getAsString throw here, before anything is queued.
            JsonObject server = element.getAsJsonObject();
            servers.add(PeerConnection.IceServer.builder(server.get("url").getAsString())
                    .setUsername(server.get("username").getAsString())
                    .setPassword(server.get("credential").getAsString())
                    .createIceServer());
        }
        // The swap is queued, so it stays ordered against createPeerConnection, which copies this
        // list.
        mExecutor.execute(() -> {
            mTurnServers.clear();
            mTurnServers.addAll(servers);
        });
    }

    public void setStunServer(String url) {
        // A null or empty url removes the STUN server.
        mExecutor.execute(() -> mStunServer = url == null || url.isEmpty()
                ? null : PeerConnection.IceServer.builder(url).createIceServer());
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        mExecutor.execute(() -> {
            // initialize runs before the factory is built, and being queued it also runs before
            // any createPeerConnection queued after it.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(mContext)
                    .createInitializationOptions());
            mFactory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
        });
    }

    /**
     * relay limits the connection to the TURN servers.
     */
    public void createPeerConnection(boolean relay) {
        mExecutor.execute(() -> {
            // Without a prior createPeerConnectionFactory the error is reported and no state
            // changes.
            if (mFactory == null) {
                mEvents.onPeerConnectionError("No peer connection factory");
                return;
            }
            // A copy, with the STUN server appended after the TURN servers; e.g. two TURN servers
            // plus STUN give three entries.
            List<PeerConnection.IceServer> iceServers = new ArrayList<>(mTurnServers);
            if (mStunServer != null) {
                iceServers.add(mStunServer);
            }
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // RELAY gathers only TURN relay candidates, so a connection with no TURN servers
            // cannot connect.
            rtcConfig.iceTransportsType = relay ? PeerConnection.IceTransportsType.RELAY : PeerConnection.IceTransportsType.ALL;
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            mPeerConnection = mFactory.createPeerConnection(rtcConfig, mPcObserver);
            if (mPeerConnection == null) {
                mEvents.onPeerConnectionError("Cannot create a peer connection");
                return;
            }
            // A new empty queue means remote candidates wait for this connection's remote
            // description; resetting the local SDP state lets this connection report its own
            // description.
            mQueuedRemoteCandidates = new ArrayList<>();
            mLocalSdp = null;
            mLocalSdpSent = false;
            mAudioSource = mFactory.createAudioSource(new MediaConstraints());
            mLocalAudioTrack = mFactory.createAudioTrack(AUDIO_TRACK_ID, mAudioSource);
            // Applies the last setAudioEnabled, even one made before the track existed.
            mLocalAudioTrack.setEnabled(mEnableAudio);
            mPeerConnection.addTrack(mLocalAudioTrack, Collections.singletonList(STREAM_ID));
            Timber.tag(TAG).d("peer connection created, relay: %s", relay);
        });
    }

    public void createOffer() {
        mExecutor.execute(() -> {
            // Without a connection the request is dropped without an error.
            if (mPeerConnection != null) {
                mPeerConnection.createOffer(mSdpObserver, mSdpConstraints);
            }
        });
    }

    public void createAnswer() {
        mExecutor.execute(() -> {
            if (mPeerConnection != null) {
                mPeerConnection.createAnswer(mSdpObserver, mSdpConstraints);
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        mExecutor.execute(() -> {
            if (mPeerConnection != null) {
                // The result arrives at onSetSuccess, which then adds any candidates that were
                // queued.
                mPeerConnection.setRemoteDescription(mSdpObserver, sdp);
            }
        });
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        mExecutor.execute(() -> {
            if (mPeerConnection == null) {
                return;
            }
            // A non-null queue means no remote description yet; e.g. candidates c1 and c2 that
            // arrive before the offer are held, then added in that order by drainCandidates.
            if (mQueuedRemoteCandidates != null) {
                mQueuedRemoteCandidates.add(candidate);
            } else {
                mPeerConnection.addIceCandidate(candidate);
            }
        });
    }

    public void setAudioEnabled(boolean enable) {
        mExecutor.execute(() -> {
            mEnableAudio = enable;
            if (mLocalAudioTrack != null) {
                mLocalAudioTrack.setEnabled(enable);
            }
        });
    }

    /**
     * Asks the connection for its stats once; the caller repeats it as often as it needs them.
     */
    public void setStatsCallback(RTCStatsCollectorCallback callback) {
        // One stats request per call, delivered to callback; nothing is scheduled to repeat.
        mExecutor.execute(() -> {
            if (mPeerConnection != null) {
                mPeerConnection.getStats(callback);
            }
        });
    }

    public void closePeerConnection() {
        mExecutor.execute(this::closeInternal);
    }

    public void close() {
        // Queued behind any pending work; shutdown lets that work and this disposal finish but
        // refuses new tasks.
        mExecutor.execute(() -> {
            closeInternal();
            if (mFactory != null) {
                mFactory.dispose();
                mFactory = null;
            }
        });
        mExecutor.shutdown();
    }

    private void closeInternal() {
        // Nulling the fields makes every later call a no-op until createPeerConnection runs again.
        if (mPeerConnection != null) {
            mPeerConnection.close();
            mPeerConnection.dispose();
            mPeerConnection = null;
        }
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }
        mLocalAudioTrack = null;
        mQueuedRemoteCandidates = null;
    }

    /**
     * Adds queued candidates in arrival order and nulls the queue, so later candidates go straight
     * to the connection and a second drain does nothing; callers have already checked
     * mPeerConnection.
     */
    private void drainCandidates() {
        if (mQueuedRemoteCandidates != null) {
            for (IceCandidate candidate : mQueuedRemoteCandidates) {
                mPeerConnection.addIceCandidate(candidate);
            }
            mQueuedRemoteCandidates = null;
        }
    }

    private class SdpObserverImpl implements SdpObserver {

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Posted to the executor so mLocalSdp is written on the same thread that reads it.
            mExecutor.execute(() -> {
                if (mPeerConnection != null) {
                    mLocalSdp = sdp;
                    // Setting it as local leads to onSetSuccess, which reports it.
                    mPeerConnection.setLocalDescription(mSdpObserver, sdp);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            mExecutor.execute(() -> {
                if (mPeerConnection == null) {
                    return;
                }
                // Checked after every successful set; e.g. the answering side sets the remote
                // offer, which drains the queue, then creates its answer, and setting it as local
                // reports the answer.
                if (mPeerConnection.getRemoteDescription() != null) {
                    drainCandidates();
                }
                // The local description goes out once, after it is set.
                if (mLocalSdp != null && !mLocalSdpSent && mPeerConnection.getLocalDescription() != null) {
                    // Set before the callback, so a later remote set on the offering side does not
                    // report the offer again.
                    mLocalSdpSent = true;
                    Timber.tag(TAG).d("local %s set", mLocalSdp.type);
                    mEvents.onSdpDescription(mLocalSdp);
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // Failures go to mEvents directly from the observer's calling thread, without passing
            // through the executor.
            mEvents.onPeerConnectionError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            mEvents.onPeerConnectionError("setSDP error: " + error);
        }
    }

    /**
     * Only ICE state, local candidates and stream removal reach PeerConnectionEvents; the other
     * callbacks do nothing.
     */
    private class PcObserver implements PeerConnection.Observer {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Timber.tag(TAG).d("onIceConnectionChange %s", iceConnectionState);
            mEvents.onConnectionChange(iceConnectionState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            // Each local candidate is forwarded as soon as it is found, without waiting for the
            // local description to be sent.
            mEvents.onIceCandidate(iceCandidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            mEvents.onRemoveRemoteStream();
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        }
    }
}
