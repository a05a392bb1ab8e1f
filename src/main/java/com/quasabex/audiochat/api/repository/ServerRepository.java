/*
 * Wraps a SocketClient and turns its listener callbacks into Rx streams: text messages are parsed
 * into events on a publish subject, connection changes update a state processor, and VPN problems
 * go to their own subject. start, stop, reconnect, resetConnectionDiagnostics and send forward to
 * the client. Searching and active-chat flags are stored here as replayed booleans that callers
 * set and observe.
 */
package com.quasabex.audiochat.api.repository;

import android.app.Application;

import com.quasabex.audiochat.api.IServerClient;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.audiochat.api.websocket.SocketClient;
import com.quasabex.audiochat.api.websocket.VpnConnectionDiagnostics;
import com.quasabex.audiochat.api.websocket.WebsocketListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

public class ServerRepository {

    private static final String TAG = "ServerRepository";

    /**
     * Codes emitted on the connection-state processor, one per listener callback;
     * STATE_CLIENT_NULL is only the starting value, before any callback fires.
     */
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECT = 3;
    public static final int STATE_FAILURE = 4;
    public static final int STATE_CLIENT_NULL = 5;
    public static final int STATE_RECONNECTING = 6;

    private final WebsocketListener mWebsocketListener;
    private IServerClient mServerClient;
    /**
     * Subscribers get only events parsed after they subscribe; nothing is replayed.
     */
    private PublishSubject<AbstractEvent> mEventsPublishSubject = PublishSubject.create();
    /**
     * The default value lets a new subscriber get a state at once, even before the socket has
     * reported anything.
     */
    private BehaviorProcessor<Integer> mConnectionStateBehaviorProcessor = BehaviorProcessor.createDefault(STATE_CLIENT_NULL);
    private BehaviorProcessor<Boolean> mRegisteredBehaviorProcessor = BehaviorProcessor.createDefault(false);
    private BehaviorProcessor<Boolean> mSearchingBehaviorProcessor = BehaviorProcessor.createDefault(false);
    private BehaviorProcessor<Boolean> mActiveChatBehaviorProcessor = BehaviorProcessor.createDefault(false);
    private PublishSubject<VpnConnectionDiagnostics.Problem> mVpnConnectionProblems = PublishSubject.create();

    public ServerRepository(Application application, BuildRepository buildRepository) {

        mWebsocketListener = new WebsocketListener() {

            @Override
            public void onMessage(String msg) {
                // A message that fails to parse, or an exception thrown by a subscriber during
                // onNext, is caught and dropped here, so it never reaches the socket client.
                try {
                    mEventsPublishSubject.onNext(RetrofitApi.mGson.fromJson(msg, AbstractEvent.class));
                } catch (Throwable e) {
                }
            }

            @Override
            public void onOpen() {
                Timber.tag(TAG).d("mWebsocketListener#STATE_CONNECTED");
                mConnectionStateBehaviorProcessor.onNext(STATE_CONNECTED);
            }

            @Override
            public void onClosed() {
                Timber.tag(TAG).d("mWebsocketListener#STATE_DISCONNECT");
                mConnectionStateBehaviorProcessor.onNext(STATE_DISCONNECT);
            }

            @Override
            public void onFailure() {
                Timber.tag(TAG).d("mWebsocketListener#STATE_FAILURE");
                mConnectionStateBehaviorProcessor.onNext(STATE_FAILURE);
            }

            @Override
            public void onVpnConnectionProblem(VpnConnectionDiagnostics.Problem problem) {
                mVpnConnectionProblems.onNext(problem);
            }

            @Override
            public void onConnecting() {
                Timber.tag(TAG).d("mWebsocketListener#STATE_CONNECTING");
                mConnectionStateBehaviorProcessor.onNext(STATE_CONNECTING);
            }

            @Override
            public void onReconnecting() {
                Timber.tag(TAG).d("mWebsocketListener#STATE_RECONNECTING");
                mConnectionStateBehaviorProcessor.onNext(STATE_RECONNECTING);
            }
        };
        // mServerClient is assigned only here, so the null checks below pass on every instance
        // built by this constructor.
        mServerClient = new SocketClient(application, mWebsocketListener);
        mServerClient.setClientVersion(buildRepository.getVersionCode(), buildRepository.getVersionName());
        Timber.tag(TAG).d("constructor");
    }

    public void start() {
        Timber.tag(TAG).d("start");
        if (mServerClient != null) {
            Timber.tag(TAG).d("start#connect");
            mServerClient.connect();
        }
    }

    public void stop() {
        Timber.tag(TAG).d("stop");
        if (mServerClient != null) {
            mServerClient.close();
            Timber.tag(TAG).d("stop#close()");
        }
    }

    public void reconnect() {
        if (mServerClient != null) {
            mServerClient.reconnect();
        }
    }

    public void resetConnectionDiagnostics() {
        if (mServerClient != null) {
            mServerClient.resetConnectionDiagnostics();
        }
    }

    /**
     * Returns the client's own result, or false when there is no client.
     */
    public boolean send(AbstractEvent event) {
        if (mServerClient != null) {
            return mServerClient.send(event);
        }
        return false;
    }

    /**
     * Returns the subject itself, so holders can also push events into it.
     */
    public PublishSubject<AbstractEvent> subscribeEvents() {
        return mEventsPublishSubject;
    }

    public Flowable<Integer> subscribeAllState() {
        return mConnectionStateBehaviorProcessor.onBackpressureLatest();
    }

    public Flowable<VpnConnectionDiagnostics.Problem> subscribeVpnConnectionProblems() {
        // With the LATEST strategy, a subscriber that falls behind gets only the most recent
        // problem.
        return mVpnConnectionProblems.toFlowable(BackpressureStrategy.LATEST);
    }

    public void setSearching(boolean searching) {
        mSearchingBehaviorProcessor.onNext(searching);
    }

    public Flowable<Boolean> getSearching() {
       return mSearchingBehaviorProcessor.onBackpressureLatest();
    }

    public void setActiveChat(boolean activeChat)
    {
        mActiveChatBehaviorProcessor.onNext(activeChat);
    }

    /**
     * Returns the processor itself rather than a read-only Flowable as getSearching does, so
     * callers can emit into it directly.
     */
    public BehaviorProcessor<Boolean> getActiveChat()
    {
        return mActiveChatBehaviorProcessor;
    }
}
