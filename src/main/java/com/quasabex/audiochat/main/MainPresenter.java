/*
 * Keeps the app's link to the chat server alive and turns server, network and chat events into
 * calls on the main view. The constructor subscribes to the repositories' streams on the io
 * scheduler, and the streams that touch the view observe on the Android main thread.
 * checkConnection stores server states in mState. It combines that state with the foreground flag
 * mActive and the active-chat flag to decide whether to start the connection, reconnect, or stop
 * it after 50 seconds in the background. Peer connect and disconnect events update those flags,
 * the notifications and the chat-end attention sound. The report methods end the current chat
 * before recording a complaint or block, and onDestroy drops every subscription and timer.
 */
package com.quasabex.audiochat.main;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.entities.pojo.AbuseReportEvent;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisterEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;
import com.quasabex.audiochat.api.repository.BillingRepository;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.DataRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.chat.AudioChatFragment;
import com.quasabex.audiochat.chat.AudioChatUtils;
import com.quasabex.audiochat.chat.TroubleDetectorUtils;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.ui.IAudioRegistered;
import com.quasabex.audiochat.ui.IBanEvent;
import com.quasabex.audiochat.ui.IErrorEvent;
import com.quasabex.audiochat.ui.ILifecycleChanged;
import com.quasabex.audiochat.ui.IServerState;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.AlertInfoUtils;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.PreferenceUtils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.audiochat.utils.report.ReportUtils;
import com.quasabex.base.api.exception.CodeException;
import com.quasabex.base.api.exception.RestException;
import com.quasabex.base.api.repository.NetworkChangeRepository;
import com.quasabex.base.utils.SoundUtils;
import com.quasabex.chatruletka.voice.R;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Implements the registration, server-state, lifecycle, error and ban callback interfaces, and
 * this instance is handed to PresenterHelper in the constructor.
 */
@InjectViewState
public class MainPresenter extends MvpPresenter<MainMvpView> implements IAudioRegistered, IServerState, ILifecycleChanged, IErrorEvent, IBanEvent {

    /**
     * Delay in milliseconds before startAttentionTimer plays the chat-end sound and vibration.
     */
    private final static Long ATTENTION_TIMEOUT = 1000L;
    /**
     * Set by showReportDialog and read by onReportSuccess to pick the analytics source label, so a
     * report sent without a preceding dialog uses the previous value, initially false.
     */
    private boolean isReportFromChat;

    private final CommunicationRepository mCommunicationRepository;
    private final DataRepository mDataRepository;
    private final ServerRepository mServerRepository;
    private final NetworkChangeRepository mNetworkChangeRepository;
    private final PreferencesRepository mPreferencesRepository;
    private final PresenterHelper mHelper;
    private final BillingRepository mBillingRepository;

    /**
     * Foreground flag written by onLifecycleChange and read inside io-scheduler timers, hence
     * volatile; it starts true.
     */
    private volatile boolean mActive = true;
    /**
     * True until the first STATE_CONNECTED registration, so the first registration never asks to
     * resume a peer connection.
     */
    private boolean isFirstRegister = true;

    /**
     * Last non-null server state; while it is null, checkConnection does nothing.
     */
    private volatile Integer mState;

    /**
     * Holds the long-lived stream subscriptions plus the start, reconnect and attention timers;
     * cleared in onDestroy.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds only the 50-second background stop timers, kept apart from mCompositeDisposable.
     */
    private CompositeDisposable mDisconnectDisposable = new CompositeDisposable();

    public MainPresenter(RepositoriesFacade repositoriesFacade) {
        mCommunicationRepository = repositoriesFacade.getCommunicationRepository();
        mDataRepository = repositoriesFacade.getDataRepository();
        mServerRepository = repositoriesFacade.getServerRepository();
        mNetworkChangeRepository = repositoriesFacade.getNetworkChangeRepository();
        mPreferencesRepository = repositoriesFacade.getPreferencesRepository();
        mHelper = new PresenterHelper(repositoriesFacade, this);
        mBillingRepository = repositoriesFacade.getBillingRepository();

        // subscribe runs last because its handlers use every repository field assigned above.
        subscribe();
    }

    private void subscribe() {
        // Server states reach checkConnection on the io thread with no main-thread hop, which is
        // why mState and mActive are volatile.
        mCompositeDisposable.add(mServerRepository.subscribeAllState()
                .subscribeOn(Schedulers.io())
                .subscribe(this::checkConnection));

        mCompositeDisposable.add(mServerRepository.subscribeVpnConnectionProblems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> getViewState().onVpnConnectionProblem(p)));

        // Only the first preferences value is taken, to tell the view once that preferences are
        // ready.
        mCompositeDisposable.add(mPreferencesRepository.preferences().
                firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> getViewState().onPreferencesInitialized()));

        mCompositeDisposable.add(mNetworkChangeRepository.online()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkStatusChanged));

        // The data repository saves each registration reply on io before its outcome is handled on
        // the main thread.
        mCompositeDisposable.add(mCommunicationRepository.getRegisteredEvent()
                .subscribeOn(Schedulers.io())
                .map(mDataRepository::saveRegisteredData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registeredEvent -> {
                    if (registeredEvent.isSuccess()) {
                        // A successful reply with a connection id means a chat was resumed, so it
                        // is recorded and treated as a peer connect.
                        if (registeredEvent.getConnectionId() != null) {
                            PreferenceUtils.addChat(registeredEvent.getConnectionId());

                            onPeerConnect();
                        }
                    } else {
                        // Error code 2 asks the view for an update and any other failure shows an
                        // auth error; both then reconnect.
                        if (registeredEvent.getErrorCode() == 2) {
                            getViewState().onUpdateNeeded();
                        } else {
                            getViewState().showError(new RestException(CodeException.AUTH_ERROR, "Не удалось авторизоваться"));
                        }

                        mServerRepository.reconnect();
                    }
                }, throwable -> RestException.check(throwable, getViewState())));

        mCompositeDisposable.add(mCommunicationRepository.getPurchaseChangedEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDataRepository::savePremium));

        // ICE candidates are forwarded by connection id on the io thread, and events without an id
        // are dropped.
        mCompositeDisposable.add(mCommunicationRepository.getIceCandidateEvent()
                .subscribeOn(Schedulers.io())
                .subscribe(iceCandidateEvent -> {
                    if (iceCandidateEvent.getConnectionId() != null) {
                        AudioChatUtils.addIceCandidate(iceCandidateEvent.getConnectionId(), iceCandidateEvent);
                    }
                }));

        mCompositeDisposable.add(mCommunicationRepository.getPeerConnectEvent()
                .filter(peerConnectEvent -> peerConnectEvent.getConnectionId() != null)
                .subscribeOn(Schedulers.io())
                .map(peerConnectEvent -> {
                    if (peerConnectEvent.getConnectionId() != null) {
                        // Registers the connection id with AudioChatUtils, with no candidate,
                        // before any chat-state decision.
                        AudioChatUtils.addIceCandidate(peerConnectEvent.getConnectionId(), null);
                    }

                    // With no active chat and an id matching the helper's disconnect id, the late
                    // connect is answered with a disconnect and passes on unsaved; otherwise the
                    // chat becomes active, searching stops and the saved initiator event moves on.
                    if (!isActiveChat() && mHelper.getDisconnectId() != null && mHelper.getDisconnectId().equalsIgnoreCase(peerConnectEvent.getConnectionId())) {
                        mHelper.sendDisconnect();
                    } else {
                        mServerRepository.setActiveChat(true);
                        mServerRepository.setSearching(false);
                        return mDataRepository.savePeerConnectInitiator(peerConnectEvent);
                    }

                    return peerConnectEvent;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(peerConnectEvent -> {
                    // Checked again on the main thread, so only connects that made the chat active
                    // are recorded and shown.
                    if (isActiveChat()) {
                        PreferenceUtils.addChat(peerConnectEvent.getConnectionId());

                        onPeerConnect();
                    }
                }, throwable -> RestException.check(throwable, getViewState())));

        mCompositeDisposable.add(mCommunicationRepository.getPeerDisconnectEvent()
                .subscribeOn(Schedulers.io())
                .map(peerDisconnectEvent -> {
                    // The active-chat flag is cleared on io before the connection id is cleared
                    // and the view is told.
                    mServerRepository.setActiveChat(false);
                    return mDataRepository.clearConnectionId(peerDisconnectEvent);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(peerDisconnectEvent -> onPeerDisconnect(),
                        throwable -> RestException.check(throwable, getViewState())));
    }

    private void onNetworkStatusChanged(Boolean isOnline) {
        // Online restores the ongoing notification through lastUpdateOngoingNotification and
        // offline shows the server-wait text; both then rerun checkConnection before informing the
        // view.
        if (isOnline) {
            NotificationUtils.lastUpdateOngoingNotification(AudioApplication.getInstance());
        } else {
            NotificationUtils.updateOngoingNotification(AudioApplication.getInstance(), R.string.notification_title, com.quasabex.audiochat.api.R.string.notification_wait_server);
        }

        checkConnection();

        getViewState().onNetworkStatusChanged(isOnline);
    }

    @Override
    public void onRegistered(RegisteredEvent registeredEvent) {
        // No connection id means there is no chat to resume: an active chat is ended locally and
        // the view is told none was found.
        if (registeredEvent.getConnectionId() == null) {
            if (isActiveChat()) {
                mServerRepository.setActiveChat(false);
                onPeerDisconnect();
            }

            getViewState().onChatNotFound();
        } else {
            // Otherwise resumeChat is saved, and the save's result and errors are ignored.
            mPreferencesRepository
                    .savePreferences(entity -> {
                        entity.setResumeChat(true);
                        return entity;
                    }).subscribe(e -> {}, t -> {});
        }

        // Rules are stored under rules_content, or removed when the config has none, so an earlier
        // value does not linger.
        String rules = registeredEvent.getConfig().getRules();
        if (rules == null) {
            Preference.getInstance().remove("rules_content");
        } else {
            Preference.getInstance().put("rules_content", rules);
        }

        // The remaining config parts go to their utilities, then billing fetching starts;
        // onDestroy stops it.
        AlertInfoUtils.setNewAlertInfoConfig(registeredEvent.getConfig().getAlertInfo());
        TroubleDetectorUtils.setConfig(registeredEvent.getConfig().getTroubleDetector());
        ReportUtils.saveReportConfig(registeredEvent.getConfig().getReportReasons());

        mBillingRepository.startFetching();
    }

    public boolean isPremium() {
        return mHelper.isPremium();
    }

    @Override
    public void onServerState(Integer state) {
        // Only STATE_CONNECTED is handled; it sends a registration.
        switch (state) {
            case ServerRepository.STATE_CONNECTED:
                String connectionId = mPreferencesRepository.getPreferencesEntity().getConnectionIdLast();
                // Resume is requested only after the first registration and when preferences
                // record a peer connection; e.g. the first connect sends null as peer id, while a
                // later reconnect with getPeerConnect true sends connectionIdLast again.
                boolean peerConnect = mPreferencesRepository.getPreferencesEntity().getPeerConnect() && !isFirstRegister;

                isFirstRegister = false;

                String userId = Preference.getInstance().getString("user_id");

                Timber.tag("PeerConnectionClient").d("Main - mPeerConnect: %s", peerConnect);

                // The register event carries the user id, last connection id, optional peer id,
                // device language and time zone id.
                mServerRepository.send(new RegisterEvent(true, userId, connectionId, peerConnect ? connectionId : null, Locale.getDefault().getLanguage(), TimeZone.getDefault().getID()));
                break;
        }
    }

    /**
     * Used for both resumed and new chats; the recheck no longer schedules a background stop once
     * a chat is active.
     */
    private void onPeerConnect() {
        getViewState().onPeerConnect();

        checkConnection();
    }

    private void onPeerDisconnect() {
        getViewState().onPeerDisconnect();

        AudioApplication app = AudioApplication.getInstance();

        // In the background, the end of chat is posted as a notification and the audio service is
        // unbound; in the foreground, the ongoing notification is set to notification_title and
        // notification_message.
        if (!mActive) {
            NotificationUtils.notify(app, com.quasabex.audiochat.api.R.string.notification_title_chat_end, com.quasabex.audiochat.api.R.string.notification_chat_end);
            app.unbindService(app.getAudioServiceConnection());
        }
        else {
            NotificationUtils.saveUpdateOngoingNotification(app, R.string.notification_title, R.string.notification_message);
        }

        // The attention fires after ATTENTION_TIMEOUT, and the recheck schedules the background
        // stop if the app is not in the foreground.
        startAttentionTimer();

        checkConnection();
    }

    public void showReportDialog(boolean isFromChat) {
        isReportFromChat = isFromChat;
        getViewState().onShowReportDialog(isReportFromChat);
    }

    public void sendComplain(int reasonId) {
        // The local disconnect and UI update happen before the abuse report for the last
        // connection id is sent; the reason travels as a string, e.g. 3 becomes "3".
        onReportSuccess(false, reasonId);

        mServerRepository.send(new AbuseReportEvent(mHelper.getConnectionIdLast(), String.valueOf(reasonId)));

    }

    public void sendBlock() {
        // Same order as sendComplain, but the report uses the single-argument AbuseReportEvent
        // with no reason.
        onReportSuccess(true, null);

        mServerRepository.send(new AbuseReportEvent(mHelper.getConnectionIdLast()));
    }

    private void onReportSuccess(boolean isBlock, Integer reasonId) {
        // Unlike isActiveChat there is no hasValue check, so the active-chat subject must already
        // hold a value; an active chat is ended through the helper and locally before the report
        // is recorded.
        if (mServerRepository.getActiveChat().getValue()) {
            mHelper.sendDisconnect();

            onPeerDisconnect();
        }

        // Each branch logs two analytics events with this label: block events pass only the
        // source, and complaint events add the reason id.
        String source = isReportFromChat ? "В активном чате" : "В завершенном чате";

        if (isBlock) {
            ReportUtils.setReportBlock(mHelper.getConnectionIdLast());

            YandexMetricaUtils.event(com.quasabex.audiochat.R.string.metrica_section_chat, "Заблокировал = (причина)", source);
            YandexMetricaUtils.event(com.quasabex.audiochat.R.string.metrica_section_chat, "Заблокировал = (место)", source);
        } else {
            ReportUtils.setReportComplain(mHelper.getConnectionIdLast());

            YandexMetricaUtils.event(com.quasabex.audiochat.R.string.metrica_section_chat, "Пожаловался = (причина)", String.valueOf(reasonId), source);
            YandexMetricaUtils.event(com.quasabex.audiochat.R.string.metrica_section_chat, "Пожаловался = (место)", source, String.valueOf(reasonId));
        }

        // Only the first attached MainActivity is updated: a DisconnectFragment hears of the
        // report, an AudioChatFragment is disconnected, and other fragments get nothing.
        for (MainMvpView v : getAttachedViews()) {
            if (v instanceof MainActivity) {
                AudioBaseFragment fragment = ((MainActivity) v).getFragment();

                if (fragment instanceof DisconnectFragment) {
                    ((DisconnectFragment) fragment).onReportSuccess();
                } else if (fragment instanceof AudioChatFragment) {
                    ((AudioChatFragment) fragment).onDisconnect();
                }

                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops billing and the server, then drops all subscriptions and timers so no pending
        // start, reconnect or stop fires, and finally destroys the helper.
        super.onDestroy();

        mBillingRepository.stopFetching();

        mServerRepository.stop();
        mCompositeDisposable.clear();
        mDisconnectDisposable.clear();

        mHelper.destroy();
    }

    public boolean isActiveChat() {
        // Returns false while the active-chat subject holds no value yet.
        return mServerRepository.getActiveChat().hasValue() && mServerRepository.getActiveChat().getValue();
    }

    public String getConnectionIdLast() {
        return mHelper.getConnectionIdLast();
    }

    @Override
    public void onLifecycleChange(boolean isActive) {
        // E.g. going to the background with no active chat schedules the 50-second stop.
        this.mActive = isActive;

        checkConnection();
    }

    private void checkConnection(Integer state) {
        // A null state keeps the previous mState but still reruns the check.
        if (state != null) {
            this.mState = state;
        }

        checkConnection();
    }

    private void checkConnection() {
        if(mState == null) {
            return;
        }

        Timber.tag("appcall").e("checkConnection# state: %s, activeLifecycle: %s, activeChat: %s", mState, mActive, isActiveChat());

        // STATE_CLIENT_NULL starts the connection immediately and skips the background check.
        if (mState == ServerRepository.STATE_CLIENT_NULL) {
            mServerRepository.start();
            return;
        } else if(mState == ServerRepository.STATE_FAILURE) {
            // STATE_FAILURE waits one second and starts only if the app is still in the foreground
            // then.
            mCompositeDisposable.add(Single.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {
                        if (mActive) {
                            mServerRepository.start();
                        }
                    }));
            return;
        } else if (mState == ServerRepository.STATE_DISCONNECT) {
            // STATE_DISCONNECT starts now if in the foreground, then reconnects after five seconds
            // if the state is still the same and the app is in the foreground or a chat is active.
            if (mActive) {
                mServerRepository.start();
            }

            mCompositeDisposable.add(Single.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {
                        // The state is reread when the timer fires, so a change within five
                        // seconds skips the reconnect; every call schedules its own timer.
                        if ((mActive || isActiveChat()) && mState == ServerRepository.STATE_DISCONNECT) {
                            mServerRepository.reconnect();
                        }
                    }));
        }

        // Stop the server connection when the app is in background without an active chat
        if (!mActive && !isActiveChat() && mState != ServerRepository.STATE_DISCONNECT) {
            // Each qualifying check adds a new timer without cancelling earlier ones; the
            // conditions are rechecked on firing, so returning to the foreground or starting a
            // chat within 50 seconds keeps the connection.
            mDisconnectDisposable.add(Single.timer(50, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {
                        Timber.tag("appcall").e("mDisconnectDisposable# state: %s, activeLifecycle: %s, activeChat: %s", mState, mActive, isActiveChat());

                        if (!mActive && !isActiveChat() && mState != ServerRepository.STATE_DISCONNECT) {
                            mServerRepository.stop();
                        }
                    }));
        }
    }

    @Override
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Only error id 605 is acted on, by asking the view for an update; other ids are ignored.
        if (errorEvent.getId() == 605) {
            getViewState().onUpdateNeeded();
        }
    }

    @Override
    public void onBan(BanInfo banInfo) {
        getViewState().onShowBanDialog(banInfo);
    }

    private void startAttentionTimer() {
        // Sound and vibration follow sound_chat_end and vibro_chat_end, both defaulting to true,
        // and errors are ignored.
        mCompositeDisposable.add(Observable.timer(ATTENTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> SoundUtils.runAttention(false, Preference.getInstance().getBoolean("sound_chat_end", true), Preference.getInstance().getBoolean("vibro_chat_end", true), false), e -> {}));
    }

    public void reconnect() {
        // Reconnects on request without touching mState.
        mServerRepository.reconnect();
    }

}
