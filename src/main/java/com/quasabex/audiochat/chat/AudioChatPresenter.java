/*
 * Drives one voice chat between two peers: it builds a WebRTC client from stored preferences,
 * listens to signalling events from the communication repository, and sends local offers, answers,
 * ICE candidates and status events through the server repository. A peer-connect event rebuilds
 * the peer connection, and the initiator then creates an offer. A received description is applied,
 * the non-initiator answers it, and held ICE candidates are then added. ICE state changes reported
 * by the client switch the view and send stream, connection and mute events to the server. A
 * one-second timer shows chat duration, and a trouble-detector timer polls client stats once a
 * stream is up; onDestroy clears both along with every subscription.
 */
package com.quasabex.audiochat.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.database.entities.PreferencesEntity;
import com.quasabex.audiochat.api.entities.pojo.AnswerEvent;
import com.quasabex.audiochat.api.entities.pojo.IceCandidateEvent;
import com.quasabex.audiochat.api.entities.pojo.OfferEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectionEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerMuteEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerSoftDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerTroubleEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.StreamReceivedEvent;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.DataRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.ui.IAudioRegistered;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.webrtc.PeerConnectionClient;
import com.quasabex.audiochat.webrtc.PeerConnectionEvents;
import com.quasabex.base.api.exception.RestException;
import com.quasabex.chatruletka.voice.R;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

import timber.log.Timber;

/**
 * Listens to three sources: registration updates through onRegistered, PeerConnectionClient
 * callbacks for SDP, ICE and connection state, and TroubleDetectorUtils callbacks that start and
 * stop stats polling.
 */
public class AudioChatPresenter extends MvpPresenter<AudioChatMvpView>
        implements IAudioRegistered, PeerConnectionEvents, TroubleDetectorUtils.TroubleDetectorCallback {
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Client callbacks post their view updates through this main-thread worker; it is added to
     * mCompositeDisposable so clearing that in onDestroy also drops updates still queued here.
     */
    private final Scheduler.Worker mWorker = AndroidSchedulers.mainThread().createWorker();
    private final Scheduler.Worker mWorkerBackground = Schedulers.single().createWorker();
    private final PresenterHelper mHelper;
    private final ServerRepository mServerRepository;
    private final CommunicationRepository mCommunicationRepository;
    private final DataRepository mDataRepository;
    private final PreferencesRepository mPreferencesRepository;
    private PeerConnectionClient mPeerConnectionClient;
    /**
     * Set from each peer-connect event; decides whether the local description is sent as an offer
     * or an answer and whether a received description triggers createAnswer.
     */
    private boolean mInitiator;
    /**
     * Kept apart from mCompositeDisposable so startTimer can restart the duration timer without
     * touching the signalling subscriptions.
     */
    private CompositeDisposable mTimerDisposable;
    /**
     * Guards the once-per-connection work in onConnectionChange: set on the first CONNECTED or
     * COMPLETED, cleared by a new peer-connect, FAILED, DISCONNECTED or CLOSED; while true,
     * soft-disconnect events leave the view alone.
     */
    private boolean mStreamReceived;
    /**
     * Set on the first CONNECTED or COMPLETED state; unlike mStreamReceived nothing here clears
     * it, so isStreamReceived() reports whether any stream has connected during this presenter's
     * life.
     */
    private boolean isStreamReceived;
    /**
     * Mirrors the persisted peer-connect flag; onRegistered uses it to choose between the stream
     * screen and the connecting or disconnected screens.
     */
    private boolean mPeerConnect;
    /**
     * Last requested mute state, re-sent to the server and re-applied to the client whenever a
     * connection comes up or registration repeats while connected.
     */
    private boolean mMute;
    private final TroubleDetectorUtils mTroubleDetectorUtils;
    /**
     * Holds the stats-polling timer only while trouble detection runs; null otherwise.
     */
    private CompositeDisposable mTroubleDetectorTimerDisposable;

    public AudioChatPresenter(final RepositoriesFacade repositories) {
        mHelper = new PresenterHelper(repositories, this);
        mCompositeDisposable = new CompositeDisposable();
        mServerRepository = repositories.getServerRepository();
        mCommunicationRepository = repositories.getCommunicationRepository();
        mDataRepository = repositories.getDataRepository();
        mPreferencesRepository = repositories.getPreferencesRepository();
        mTroubleDetectorUtils = new TroubleDetectorUtils();
        mCompositeDisposable.add(mWorker);
        // The view is put in the connecting state before WebRTC setup, which may have to wait for
        // preferences.
        getViewState().onConnectingPeer();

        final PreferencesEntity preferencesEntity = mPreferencesRepository.getPreferencesEntity();
        // With cached preferences the client is built at once; otherwise the first emitted entity
        // is awaited on the main thread, and if that stream errors or completes empty the error
        // goes to RestException.check and no client or subscriptions are created.
        if (preferencesEntity != null) {
            initializeWebRtc(preferencesEntity);
        } else {
            mCompositeDisposable.add(mPreferencesRepository.preferences().firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::initializeWebRtc,
                            throwable -> RestException.check(throwable, getViewState())));
        }
    }

    /**
     * The stream subscriptions start only after the client exists, because onPeerConnect calls
     * mPeerConnectionClient without a null check.
     */
    private void initializeWebRtc(final PreferencesEntity preferences) {
        mPeerConnectionClient = new PeerConnectionClient(AudioApplication.getInstance(), this);
        // TURN parameters are stored in preferences as a JSON array string and parsed with the
        // shared Gson instance.
        mPeerConnectionClient.setTurnParams(RetrofitApi.mGson.fromJson(preferences.getTurnParams(), JsonArray.class));
        mPeerConnectionClient.setStunServer(preferences.getStunUrl());
        // The factory is created once here; each peer-connect later only closes and recreates the
        // connection on this same client.
        mPeerConnectionClient.createPeerConnectionFactory(new PeerConnectionFactory.Options());
        subscribe();
    }

    /**
     * Resets the ongoing notification to notification_title and notification_message, asks the
     * helper to disconnect, and switches the view to disconnected at once without waiting for a
     * server reply.
     */
    public void sendDisconnect() {
        NotificationUtils.saveUpdateOngoingNotification(AudioApplication.getInstance(),
                R.string.notification_title, R.string.notification_message);
        mHelper.sendDisconnect();
        getViewState().onDisconnectedPeer();
    }

    public boolean isStreamReceived() {
        return isStreamReceived;
    }

    /**
     * The PeerMuteEvent is sent even before the client exists; once it does, local audio is
     * disabled while muted.
     */
    public void setAndSendMute(boolean isMute) {
        mMute = isMute;
        mServerRepository.send(new PeerMuteEvent(mHelper.getConnectionId(), isMute));
        if (mPeerConnectionClient != null) {
            mPeerConnectionClient.setAudioEnabled(!mMute);
        }
    }

    /**
     * Every stream subscribes on the io scheduler; view-facing ones observe on the main thread,
     * while ICE candidates and soft-disconnects are handled on an io thread.
     */
    private void subscribe() {
        // Events without a connection id are dropped before reaching onPeerConnect.
        mCompositeDisposable.add(mCommunicationRepository.getPeerConnectEvent()
                .filter(p -> p.getConnectionId() != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPeerConnect, throwable ->
                        RestException.check(throwable, getViewState())));

        mCompositeDisposable.add(mCommunicationRepository.getPeerMuteEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> getViewState().onPeerMute(o.isMuted()),
                        throwable -> RestException.check(throwable, getViewState())));

        mCompositeDisposable.add(mCommunicationRepository.getAnswerEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> onRemoteDescription(p.getAnswer()),
                        throwable -> RestException.check(throwable, getViewState())));

        mCompositeDisposable.add(mCommunicationRepository.getOfferEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    // A null offer does nothing in onRemoteDescription, so the blank event pushed
                    // below passes through harmlessly.
                    onRemoteDescription(p.getOffer());
                    // Once a real offer is handled, an OfferEvent with null fields is pushed into
                    // the same stream; the null check stops that blank event from being pushed
                    // again when it comes back.
                    if (p.getOffer() != null) {
                        mCommunicationRepository.getOfferEvent().onNext(new OfferEvent(null, null));
                    }
                }, throwable -> RestException.check(throwable, getViewState())));

        // No observeOn here, so onRemoteIceCandidate runs on an io thread, not the main thread.
        mCompositeDisposable.add(mCommunicationRepository.getIceCandidateEvent()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRemoteIceCandidate,
                        throwable -> RestException.check(throwable, getViewState())));

        // Each soft-disconnect is first persisted through the data repository, soft-disconnect
        // flag then connection id, with each map passing the event on to onPeerSoftDisconnect.
        mCompositeDisposable.add(mCommunicationRepository.getPeerSoftDisconnectEvent()
                .subscribeOn(Schedulers.io())
                .map(mDataRepository::saveSoftDisconnect)
                .map(mDataRepository::saveConnectionId)
                .subscribe(this::onPeerSoftDisconnect,
                        throwable -> RestException.check(throwable, getViewState())));

        // The duration timer starts once all subscriptions are in place and is restarted on every
        // peer-connect.
        startTimer();
    }

    /**
     * Replaces any previous timer with one that ticks every second and computes elapsed seconds as
     * current epoch seconds minus the stored start time, e.g. now 1000 and start 940 shows 60. On
     * error it reports through RestException.check and starts itself again, so the display keeps
     * ticking.
     */
    private void startTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.clear();
        }
        mTimerDisposable = new CompositeDisposable();
        mTimerDisposable.add(Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(tick -> System.currentTimeMillis() / 1000 - mPreferencesRepository.getPreferencesEntity().getStartChatTime())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> getViewState().onTimer(seconds), throwable -> {
                    RestException.check(throwable, getViewState());
                    startTimer();
                }));
    }

    /**
     * Rebuilds the connection for a new peer: refreshes TURN and STUN from the helper, records the
     * role, clears the resume flag, closes any old peer connection and creates a new one with the
     * event's relay flag. The initiator then creates an offer, whose SDP comes back through
     * onSdpDescription.
     */
    private void onPeerConnect(final PeerConnectEvent event) {
        // Pushes a blank event into the same stream, as handled offers are blanked in subscribe.
        mCommunicationRepository.getPeerConnectEvent().onNext(new PeerConnectEvent(null, false, 0));
        // Reset so the next CONNECTED or COMPLETED state runs the first-connection work again.
        mStreamReceived = false;
        mPeerConnectionClient.setTurnParams(mHelper.getTurnParams());
        mPeerConnectionClient.setStunServer(mHelper.getStunUrl());
        mInitiator = event.isInitiator();
        clearRestoreData();
        Timber.tag("AudioChatPresenter").e("onPeerConnect isInitiator: " + mInitiator);
        mPeerConnectionClient.closePeerConnection();
        mPeerConnectionClient.createPeerConnection(event.isRelay());
        if (mInitiator) {
            mPeerConnectionClient.createOffer();
        }
        startTimer();
    }

    /**
     * Runs on an io thread, so the view call is posted to the main-thread worker; while
     * mStreamReceived is true the view is left unchanged.
     */
    private void onPeerSoftDisconnect(PeerSoftDisconnectEvent event) {
        Timber.tag("AudioChatPresenter").e("onPeerSoftDisconnect isInitiator: " + mInitiator);

        if (!mStreamReceived) {
            mWorker.schedule(() -> getViewState().onSoftDisconnected());
        }
    }

    /**
     * Parses the same type and sdp JSON that onSdpDescription builds and applies it, and the
     * non-initiator answers. Candidates that AudioChatUtils holds for the current connection id
     * are added only after the remote description is set, then null is stored for that id. Without
     * a client the description is parsed and logged but dropped.
     */
    private void onRemoteDescription(final String remoteDescription) {
        if (remoteDescription != null) {
            final JsonObject jsonObject = RetrofitApi.mGson.fromJson(remoteDescription, JsonObject.class);
            final SessionDescription sessionDescription =
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(jsonObject.get("type").getAsString()),
                            jsonObject.get("sdp").getAsString());
            Timber.tag("AudioChatPresenter").e("onRemoteDescription: " + sessionDescription.type.canonicalForm());
            if (mPeerConnectionClient != null) {
                mPeerConnectionClient.setRemoteDescription(sessionDescription);
                if (!mInitiator) {
                    mPeerConnectionClient.createAnswer();
                }
                final String connectionId = mHelper.getConnectionId();
                for (IceCandidateEvent iceCandidateEvent : AudioChatUtils.getIceCandidates(connectionId)) {
                    onRemoteIceCandidate(iceCandidateEvent);
                }
                AudioChatUtils.addIceCandidate(connectionId, null);
            }
        }
    }

    public boolean isPremium() {
        return mHelper.isPremium();
    }

    /**
     * While connected the view returns to the stream screen and the mute state is re-sent;
     * otherwise a connection id in the event means still connecting, and a null one means
     * disconnected.
     */
    @Override
    public void onRegistered(RegisteredEvent event) {
        if (mPeerConnect) {
            Timber.tag("PeerConnectionClient").d("mPeerConnect: true");
            getViewState().onStreamReceived();
            setAndSendMute(mMute);
        } else {
            Timber.tag("PeerConnectionClient").d("mPeerConnect: false");

            if (event.getConnectionId() != null) {
                getViewState().onConnectingPeer();
            } else {
                getViewState().onDisconnectedPeer();
            }
        }
    }

    /**
     * Expects the wrapper built by onIceCandidate, a candidate object holding candidate, sdpMid
     * and sdpMLineIndex; a missing field makes the Gson getters throw.
     */
    private void onRemoteIceCandidate(final IceCandidateEvent event) {
        Timber.tag("AudioChatPresenter").e("onRemoteIceCandidate: " + event);
        JsonObject jsonObject = RetrofitApi.mGson.fromJson(event.getCandidate(), JsonObject.class);
        JsonObject iceJsonObject = jsonObject.getAsJsonObject("candidate");

        final IceCandidate iceCandidate = new IceCandidate(
                iceJsonObject.get("sdpMid").getAsString(),
                iceJsonObject.get("sdpMLineIndex").getAsInt(),
                iceJsonObject.get("candidate").getAsString());

        // Read once, since onDestroy may null it on the main thread meanwhile.
        PeerConnectionClient client = mPeerConnectionClient;
        if (client != null) {
            client.addRemoteIceCandidate(iceCandidate);
        }
    }

    /**
     * Wraps the local description as type and sdp JSON and sends it as an offer when initiator,
     * otherwise as an answer, tagged with the helper's current connection id; null descriptions
     * are ignored.
     */
    @Override
    public void onSdpDescription(SessionDescription sessionDescription) {
        if (sessionDescription == null) {
            return;
        }
        JsonObject jsonDescription = new JsonObject();
        jsonDescription.addProperty("type", sessionDescription.type.canonicalForm());
        jsonDescription.addProperty("sdp", sessionDescription.description);

        if (mInitiator) {
            Timber.tag("AudioChatPresenter").e("onLocalDescription OFFER: " + sessionDescription.type.canonicalForm());
            mServerRepository.send(new OfferEvent(mHelper.getConnectionId(), jsonDescription.toString()));
        } else {
            Timber.tag("AudioChatPresenter").e("onLocalDescription ANSWER: " + sessionDescription.type.canonicalForm());
            mServerRepository.send(new AnswerEvent(mHelper.getConnectionId(), jsonDescription.toString()));
        }
    }

    @Override
    public void onRemoveRemoteStream() {
        // Only the view changes here; connection flags stay as they are until an ICE state change.
        mWorker.schedule(() -> getViewState().onSoftDisconnected());
    }

    /**
     * The fields are nested under a candidate key, with the SDP line itself also named candidate,
     * matching what onRemoteIceCandidate unwraps on the other side.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Timber.tag("AudioChatPresenter").e("send onIceCandidate: " + iceCandidate.toString());
        JsonObject ice = new JsonObject();
        ice.addProperty("candidate", iceCandidate.sdp);
        ice.addProperty("sdpMid", iceCandidate.sdpMid);
        ice.addProperty("sdpMLineIndex", iceCandidate.sdpMLineIndex);
        JsonObject candidate = new JsonObject();
        candidate.add("candidate", ice);
        mServerRepository.send(new IceCandidateEvent(mHelper.getConnectionId(), candidate.toString()));
    }


    /**
     * Only the peer connection is closed; the client stays for the next onPeerConnect, and the
     * view is not changed here.
     */
    @Override
    public void onPeerConnectionError(String description) {
        if (mPeerConnectionClient != null) {
            mPeerConnectionClient.closePeerConnection();
        }
    }

    @Override
    public void onConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        switch (iceConnectionState) {
            case CHECKING:
                // CHECKING means the peers are exchanging candidates, so the view shows the
                // exchange screen.
                mWorker.schedule(() -> getViewState().onExchangePeer());
                break;
            // FAILED only notifies the server, and only if a stream was up; the view keeps its
            // state until DISCONNECTED or CLOSED.
            case FAILED:
                if (mStreamReceived) {
                    mStreamReceived = false;
                    mServerRepository.send(new PeerConnectionEvent(mHelper.getConnectionId(), false));
                }
                break;
            case COMPLETED:
            case CONNECTED:
                isStreamReceived = true;
                mWorker.schedule(() -> getViewState().onStreamReceived());
                // Example: CONNECTED then COMPLETED both refresh the stream screen, but only the
                // first passes this check and sends StreamReceivedEvent and PeerConnectionEvent
                // true.
                if (!mStreamReceived) {
                    setPeerConnect(true);
                    // Detection is keyed to the connection id current at connect time; its init,
                    // error and finish callbacks start and stop the stats timer below.
                    mTroubleDetectorUtils.startDetect(this, mHelper.getConnectionId());
                    mStreamReceived = true;
                    mServerRepository.send(new StreamReceivedEvent(mHelper.getConnectionId()));
                    mServerRepository.send(new PeerConnectionEvent(mHelper.getConnectionId(), true));
                    // Re-applies the stored mute flag so the new connection and the server match
                    // the user's last choice.
                    setAndSendMute(mMute);
                }
                break;
            case DISCONNECTED:
            case CLOSED:
                // Cleared on each DISCONNECTED or CLOSED even without a prior stream, so
                // onRegistered stops showing the stream screen.
                setPeerConnect(false);
                if (mStreamReceived) {
                    mStreamReceived = false;
                    mServerRepository.send(new PeerConnectionEvent(mHelper.getConnectionId(), false));
                }
                mWorker.schedule(() -> getViewState().onSoftDisconnected());
                break;
            default:
                break;
        }
    }

    /**
     * Updates the field and the cached preferences entity at once, then persists the flag
     * asynchronously; the save result and any error are discarded, so the in-memory values are
     * what the presenter works from.
     */
    private void setPeerConnect(boolean isConnect) {
        mPeerConnect = isConnect;
        mPreferencesRepository.getPreferencesEntity().setPeerConnect(isConnect);
        mPreferencesRepository
                .savePreferences(entity -> {
                    entity.setPeerConnect(isConnect);
                    return entity;
                }).subscribe(entity -> {
        }, throwable -> {
        });
    }

    /**
     * Turns off the resume-chat flag the same way: cached entity immediately, stored copy
     * asynchronously with the outcome ignored.
     */
    private void clearRestoreData() {
        mPreferencesRepository.getPreferencesEntity().setResumeChat(false);
        mPreferencesRepository
                .savePreferences(entity -> {
                    entity.setResumeChat(false);
                    return entity;
                }).subscribe(entity -> {
        }, throwable -> {
        });
    }

    @Override
    public void onDestroy() {
        Timber.tag("AudioChatPresenter").e("AudioChatPresenter onDestroy");
        super.onDestroy();
        // Subscriptions and queued main-thread work are cleared before the client is closed; the
        // helper and both timers are released after.
        mCompositeDisposable.clear();
        closeWebRTC();
        mHelper.destroy();
        if (mTimerDisposable != null) {
            mTimerDisposable.clear();
        }
        clearTroubleDetectorTimerDisposable();
    }

    /**
     * The field is nulled before close() so code that null-checks mPeerConnectionClient no longer
     * picks up the closing client.
     */
    private void closeWebRTC() {
        if (mPeerConnectionClient != null) {
            final PeerConnectionClient client = mPeerConnectionClient;
            mPeerConnectionClient = null;
            client.close();
        }
        if (!mWorkerBackground.isDisposed()) {
            mWorkerBackground.dispose();
        }
    }

    /**
     * Clears and nulls the stats timer; a second call does nothing because of the null check.
     */
    private void clearTroubleDetectorTimerDisposable() {
        if (mTroubleDetectorTimerDisposable != null) {
            mTroubleDetectorTimerDisposable.clear();
            mTroubleDetectorTimerDisposable = null;
        }
    }

    /**
     * Replaces any running stats timer with one that, every getRefreshTime() milliseconds on the
     * main thread, asks the client for stats with troubleHandler as the callback; the error and
     * finish callbacks below stop it.
     */
    @Override
    public void onTroubleDetectorInit() {
        clearTroubleDetectorTimerDisposable();
        mTroubleDetectorTimerDisposable = new CompositeDisposable();
        mTroubleDetectorTimerDisposable.add(Flowable.interval(mTroubleDetectorUtils.getRefreshTime(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> mPeerConnectionClient.setStatsCallback(mTroubleDetectorUtils::troubleHandler),
                        throwable -> RestException.check(throwable, getViewState())));
    }

    @Override
    public void onTroubleDetectorError() {
        clearTroubleDetectorTimerDisposable();
    }

    @Override
    public void onTroubleDetectorFinish() {
        clearTroubleDetectorTimerDisposable();
    }

    @Override
    public void onTroubleChatDetected() {

    }

    /**
     * A client-side problem is only reported to the server with the current connection id; nothing
     * changes locally.
     */
    @Override
    public void onTroubleClientDetected() {
        mServerRepository.send(new PeerTroubleEvent(mHelper.getConnectionId()));
    }
}
