/*
 * Runs audio-only WebRTC calls: one PeerConnectionFactory and one local audio stream are shared by
 * a map of peers keyed by a signaling id. setTurnParams and startStream must run before any peer
 * is added, since each Peer reads the ICE server list and attaches the local stream when it is
 * built. addPeer(id) starts an offer, while addPeer(id, sdp) applies a remote description and
 * answers offers. Each Peer observes its own connection, sets its local description and hands SDP
 * and ICE candidates to the listener for sending. close disposes the peers, stream, source and
 * factory.
 */
package com.quasabex.audiochat.webrtc;

import android.content.Context;

import com.google.gson.JsonObject;

import io.appmetrica.analytics.AppMetrica;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import timber.log.Timber;

public class WebRtcClient {

    private final static String TAG = WebRtcClient.class.getSimpleName();

    private PeerConnectionEvents mListener;
    private PeerConnectionFactory mFactory;
    /**
     * setTurnParams replaces this with a single TURN entry, and each Peer constructor reads it.
     */
    private List<PeerConnection.IceServer> mIceServers = new LinkedList<>();
    /**
     * Shared by every createOffer and createAnswer call; the constructor fills it to request audio
     * but not video.
     */
    private MediaConstraints mMediaConstraints = new MediaConstraints();
    private MediaStream mLocalMediaStream;
    /**
     * Keyed by the id passed to addPeer; entries leave through removePeer, which also runs when a
     * peer's connection drops.
     */
    private ConcurrentHashMap<String, Peer> mPeers = new ConcurrentHashMap<>();
    private AudioTrack mAudioTrack;
    private AudioSource mAudioSource;

    public WebRtcClient(Context context, PeerConnectionEvents listener) {

        mListener = listener;

        // Initialize PeerConnectionFactory globals.
        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .setEnableInternalTracer(true)
                        .createInitializationOptions();

        // Global initialization has to run before the factory is built below.
        PeerConnectionFactory.initialize(initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // no network types are ignored
        options.networkIgnoreMask = 0;

        // create PeerConnectionFactory
        mFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .createPeerConnectionFactory();


        // Receive audio only, no video.
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
    }

    /**
     * A known id returns its existing peer without a new offer. For a new id the offer completes
     * asynchronously: onCreateSuccess sets it as the local description, and onSetSuccess then
     * passes it to the listener.
     */
    public Peer addPeer(String id) {

        if (mPeers.containsKey(id)) {
            return mPeers.get(id);
        }

        Peer peer = new Peer(id);
        mPeers.put(id, peer);

        peer.mPeerConnection.createOffer(peer, mMediaConstraints);
        return peer;
    }

    /**
     * With an OFFER, the remote description is set and an answer is created, which goes through
     * the same onCreateSuccess and onSetSuccess path. With an ANSWER for a peer from addPeer(id),
     * only the remote description is applied. An unknown id gets a new peer, so an offer from a
     * new party creates it here.
     */
    public Peer addPeer(String id, SessionDescription sessionDescription) {

        Peer peer;
        if (mPeers.containsKey(id)) {
            peer = mPeers.get(id);
        } else {
            peer = new Peer(id);
            mPeers.put(id, peer);
        }

        peer.mPeerConnection.setRemoteDescription(peer, sessionDescription);

        if (sessionDescription.type == SessionDescription.Type.OFFER) {
            peer.mPeerConnection.createAnswer(peer, mMediaConstraints);
        }

        return peer;
    }

    /**
     * The listener is notified before the id is checked, so it fires for unknown ids too, and
     * again if the same peer is removed twice, for example by onRemoveStream and then by
     * DISCONNECTED.
     */
    public void removePeer(String id) {
        mListener.onRemoveRemoteStream();

        if (!mPeers.containsKey(id))
            return;

        Peer peer = mPeers.get(id);
        peer.mPeerConnection.close();

        mPeers.remove(peer.mId);
    }

    /**
     * Candidates for an id that has no peer yet are dropped, not buffered.
     */
    public void addIceCandidate(String id, IceCandidate iceCandidate) {
        if (!mPeers.containsKey(id))
            return;

        Peer peer = mPeers.get(id);
        peer.mPeerConnection.addIceCandidate(iceCandidate);
    }

    /**
     * Must run before any addPeer, because the Peer constructor adds mLocalMediaStream to its
     * connection.
     */
    public void startStream() {

        mLocalMediaStream = mFactory.createLocalMediaStream("ARDAMS");

        mAudioSource = mFactory.createAudioSource(new MediaConstraints());
        mAudioTrack = mFactory.createAudioTrack("ARDAMSa0", mAudioSource);
        mAudioTrack.setEnabled(true);
        mAudioTrack.setVolume(1.0);
        mLocalMediaStream.addTrack(mAudioTrack);
    }

    /**
     * A null params is reported to AppMetrica and leaves the current list unchanged. Otherwise the
     * list is replaced by one server built from the url, username and credential members; if a
     * member is missing, get returns null and getAsString throws.
     */
    public void setTurnParams(JsonObject params) {
        if (params == null) {

            AppMetrica.reportError("[WebRtcClient] setTurnParams", new NullPointerException());

            return;
        }

        mIceServers.clear();
        mIceServers.add(new PeerConnection.IceServer(
                params.get("url").getAsString(),
                params.get("username").getAsString(),
                params.get("credential").getAsString()));
    }

    /**
     * Peer connections are disposed but stay in mPeers. The factory is disposed last, after the
     * stream and source it created.
     */
    public void close() {

        for (Peer peer : mPeers.values()) {
            peer.mPeerConnection.dispose();
        }

        if (mLocalMediaStream != null) {
            mLocalMediaStream.dispose();
            mLocalMediaStream = null;
        }

        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }

        if (mFactory != null) {
            mFactory.dispose();
            mFactory = null;
        }
    }

    /**
     * Acts as both the SDP observer and the connection observer of its own PeerConnection, so
     * every callback here concerns that one connection.
     */
    private class Peer implements SdpObserver, PeerConnection.Observer {

        private PeerConnection mPeerConnection;
        private String mId;
        private boolean mSdpSent;

        public Peer(String id) {

            Timber.tag(TAG).d("new Peer: " + id);

            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(mIceServers);
            // RELAY limits ICE to candidates through the server from setTurnParams, so host and
            // server-reflexive paths are not used.
            rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY;

            this.mPeerConnection = mFactory.createPeerConnection(rtcConfig, this);
            this.mId = id;

            mPeerConnection.addStream(mLocalMediaStream);
        }

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {

            // Both offers and answers arrive here; setting the local description leads to
            // onSetSuccess, which sends it.
            mPeerConnection.setLocalDescription(this, sdp);
        }

        @Override
        public void onSetSuccess() {

            // This also fires after setRemoteDescription; on the answering side no local
            // description exists yet, so nothing is sent. mSdpSent keeps the local SDP to one send
            // per peer.
            if (mPeerConnection.getLocalDescription() == null || mSdpSent)
                return;

            mSdpSent = true;
            mListener.onSdpDescription(mPeerConnection.getLocalDescription());
        }

        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {

        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

            Timber.tag(TAG).d("onIceConnectionChange " + iceConnectionState.name());
            mListener.onConnectionChange(iceConnectionState);

            // DISCONNECTED tears the peer down at once through removePeer, which also notifies the
            // listener.
            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {

                removePeer(mId);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

            Timber.tag(TAG).d("onIceConnectionReceivingChange: " + b);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

            Timber.tag(TAG).d("onIceGatheringChange " + iceGatheringState.name());
        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {

            Timber.tag(TAG).d("onIceCandidate " + iceCandidate.toString());

            // Each local candidate is forwarded for signaling, but without the peer id.
            mListener.onIceCandidate(iceCandidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

            for (IceCandidate iceCandidate : iceCandidates)
                Timber.tag(TAG).d("onIceCandidatesRemoved " + iceCandidate.toString());
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {

            Timber.tag(TAG).d("onAddStream " + mediaStream.toString());
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {

            Timber.tag(TAG).d("onRemoveStream " + mediaStream.toString());
            // Losing the remote stream removes the peer in the same way as an ICE disconnect.
            removePeer(mId);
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
