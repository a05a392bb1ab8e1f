/*
 * Bridges a presenter whose view state is an AudioMvpView to the app's repositories. It subscribes
 * to the registration, user-count, error, ban and lifecycle streams, and follows server state once
 * the first preferences entity arrives. Each event is moved to the main thread and relayed to the
 * view state and, when the presenter implements the matching callback interface, to the presenter
 * as well. All subscriptions share one CompositeDisposable, so destroy() drops them together. The
 * other methods read fields of the current preferences entity on each call, and sendDisconnect()
 * records and announces leaving the current chat.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.google.gson.JsonArray;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.entities.pojo.PeerDisconnectEvent;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.DataRepository;
import com.quasabex.audiochat.api.repository.LifecycleRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.chat.AudioChatUtils;
import com.quasabex.audiochat.utils.StoreUtils;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class PresenterHelper {
    /**
     * Holds every subscription made by subscribe() and subscribeServerState(); destroy() clears
     * it.
     */
    private final CompositeDisposable mCompositeDisposable;

    private final DataRepository mDataRepository;
    private final ServerRepository mServerRepository;
    private final CommunicationRepository mCommunicationRepository;
    private final PreferencesRepository mPreferencesRepository;
    private final LifecycleRepository mLifecycleRepository;

    /**
     * Typed as MvpPresenter<AudioMvpView> so getViewState() exposes the shared view methods.
     * Optional presenter callbacks are found by instanceof checks on this same object.
     */
    private final MvpPresenter<AudioMvpView> mMvpPresenter;

    public PresenterHelper(RepositoriesFacade repositories, MvpPresenter presenter) {
        // Rejects presenters whose view state does not implement AudioMvpView, because every relay
        // below calls AudioMvpView methods on it. The raw parameter type gives no compile-time
        // check.
        if (!(presenter.getViewState() instanceof AudioMvpView)) {
            throw new IllegalArgumentException("MvpPresenter not generic AudioMvpView");
        }

        mMvpPresenter = presenter;

        mCompositeDisposable = new CompositeDisposable();

        mDataRepository = repositories.getDataRepository();
        mServerRepository = repositories.getServerRepository();
        mCommunicationRepository = repositories.getCommunicationRepository();
        mPreferencesRepository = repositories.getPreferencesRepository();
        mLifecycleRepository = repositories.getLifecycleRepository();

        // Subscriptions start inside the constructor, so events can arrive as soon as the helper
        // exists.
        subscribe();
    }

    /**
     * Each stream is subscribed on the io scheduler and observed on the main thread, so all view
     * and presenter callbacks run on the main thread. An error ends that stream's subscription and
     * is passed to RestException.check with the view state.
     */
    private void subscribe() {
        // server state is only followed once the preferences have been loaded
        mCompositeDisposable.add(mPreferencesRepository.preferences()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((preferencesEntity) -> subscribeServerState(), e -> {
                    // firstOrError fails if the preferences stream completes without emitting; in
                    // that case server state is never followed.
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

        mCompositeDisposable.add(mCommunicationRepository.getRegisteredEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((registeredEvent) -> {
                    // Failed registrations are dropped. Only a successful one reaches the view and
                    // the optional IAudioRegistered callback.
                    if (registeredEvent.isSuccess()) {
                        mMvpPresenter.getViewState().onRegistered();
                        if (mMvpPresenter instanceof IAudioRegistered) {
                            ((IAudioRegistered) mMvpPresenter).onRegistered(registeredEvent);
                        }
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

        mCompositeDisposable.add(mCommunicationRepository.getUsersCountEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((usersCountEvent) -> {
                    // User counts go only to presenters that implement ICountEvent; the view is
                    // not told.
                    if(mMvpPresenter instanceof ICountEvent) {
                        ((ICountEvent)mMvpPresenter).onUsersCount(usersCountEvent);
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

        mCompositeDisposable.add(mCommunicationRepository.getErrorEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((errorEvent) -> {
                    // The view shows every error event, whether or not the presenter also handles
                    // it through IErrorEvent.
                    mMvpPresenter.getViewState().showError(errorEvent);
                    if(mMvpPresenter instanceof IErrorEvent) {
                        ((IErrorEvent)mMvpPresenter).onErrorEvent(errorEvent);
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

        mCompositeDisposable.add(mCommunicationRepository.getBanEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((banEvent) -> {
                    // Only the ban info is passed on, not the whole event.
                    if(mMvpPresenter instanceof IBanEvent) {
                        ((IBanEvent)mMvpPresenter).onBan(banEvent.getBanInfo());
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

        mCompositeDisposable.add(mLifecycleRepository.subscribeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((lifecycleState) -> {
                    if(mMvpPresenter instanceof ILifecycleChanged) {
                        ((ILifecycleChanged)mMvpPresenter).onLifecycleChange(lifecycleState);
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));

    }

    /**
     * Called after the first preferences entity arrives. The mapping sits upstream of observeOn,
     * so StoreUtils.init() and initRegisterData run on the thread that emits the state, not after
     * the hop to the main thread. StoreUtils.init() runs again for every state.
     */
    private void subscribeServerState() {
        mCompositeDisposable.add(mServerRepository.subscribeAllState()
                .map((tcpState) -> {
                    StoreUtils.init();
                    return mDataRepository.initRegisterData(tcpState, AudioChatUtils.getUserId());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((state) -> {
                    // Only STATE_CONNECTED maps to onConnected; every other value returned by
                    // initRegisterData shows as connecting. IServerState then receives the mapped
                    // value, not the raw tcp state.
                    if (state == ServerRepository.STATE_CONNECTED) {
                        mMvpPresenter.getViewState().onConnected();
                    } else {
                        mMvpPresenter.getViewState().onConnecting();
                    }

                    if(mMvpPresenter instanceof IServerState) {
                        ((IServerState)mMvpPresenter).onServerState(state);
                    }
                }, e -> {
                    RestException.check(e, mMvpPresenter.getViewState());
                }));
    }

    /**
     * These getters read the preferences entity afresh on each call, so they reflect the latest
     * saved values, and they return the entity's wrapper values unchanged.
     */
    public Boolean isPremium() {
        return mPreferencesRepository.getPreferencesEntity().getPremium();
    }

    public Boolean isSubDisabled() {
        return mPreferencesRepository.getPreferencesEntity().getSubsDisabled();
    }

    public Boolean isSubUnavailable() {
        return mPreferencesRepository.getPreferencesEntity().getSubsUnavailable();
    }

    public Integer getInternalId() {
        return mPreferencesRepository.getPreferencesEntity().getInternalId();
    }

    public String getConnectionId() {
        return mPreferencesRepository.getPreferencesEntity().getConnectionId();
    }

    public String getDisconnectId() {
        return mPreferencesRepository.getPreferencesEntity().getDisconnectId();
    }

    public String getConnectionIdLast() {
        return mPreferencesRepository.getPreferencesEntity().getConnectionIdLast();
    }

    public Boolean isInitiator() {
        return mPreferencesRepository.getPreferencesEntity().getInitiator();
    }

    /**
     * The entity stores the TURN parameters as a JSON string. It is parsed with the shared Gson on
     * every call, so each caller gets a new JsonArray; a null string gives null.
     */
    public JsonArray getTurnParams() {
        return RetrofitApi.mGson.fromJson(mPreferencesRepository.getPreferencesEntity().getTurnParams(), JsonArray.class);
    }

    public String getStunUrl() {
        return mPreferencesRepository.getPreferencesEntity().getStunUrl();
    }

    public void destroy() {
        // clear() disposes every subscription but leaves the container usable; nothing subscribes
        // again afterwards.
        mCompositeDisposable.clear();
    }

    public boolean isResumeChat() {
        return mPreferencesRepository.getPreferencesEntity().getResumeChat();
    }

    public void sendDisconnect() {
        // Order matters here. The chat is first marked inactive. The current connection id is then
        // saved as the disconnect id, with resume turned off. Only after that is the peer
        // disconnect event sent, using the connection id read again from the entity.
        mServerRepository.setActiveChat(false);
        mDataRepository.savePreference((entity) -> {
            entity.setDisconnectId(getConnectionId());
            entity.setResumeChat(false);
        });
        mServerRepository.send(new PeerDisconnectEvent(getConnectionId()));
    }

    /**
     * Returns the lifecycle repository's current state, the polled counterpart of the stream
     * relayed to ILifecycleChanged.
     */
    public boolean getLifecycleState() {
        return mLifecycleRepository.getLifecycleState();
    }
}
