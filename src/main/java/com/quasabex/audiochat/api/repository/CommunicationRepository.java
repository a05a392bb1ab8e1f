/*
 * Fans out events from the server stream to one Rx subject per event type, chosen by the event's
 * type string. init runs from the constructor and subscribes to the stream. It also mirrors user
 * count, offer and peer-connect events into BehaviorProcessors, so late subscribers get the latest
 * value, and routes ping requests to PingServerUtils. Getters hand out the subjects and processors
 * themselves, so callers can both listen and push events; only the user count is exposed as a
 * plain Flowable.
 */
package com.quasabex.audiochat.api.repository;

import com.quasabex.audiochat.api.entities.pojo.AnswerEvent;
import com.quasabex.audiochat.api.entities.pojo.CaptchaRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.ClientLogEvent;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.IceCandidateEvent;
import com.quasabex.audiochat.api.entities.pojo.OfferEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerMuteEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerSoftDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PingServerRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.PurchaseChangedEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisterEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.ScanForPeerEvent;
import com.quasabex.audiochat.api.entities.pojo.SearchSuccessEvent;
import com.quasabex.audiochat.api.entities.pojo.StopScanEvent;
import com.quasabex.audiochat.api.entities.pojo.StreamReceivedEvent;
import com.quasabex.audiochat.api.entities.pojo.UsersCountEvent;
import com.quasabex.audiochat.api.entities.pojo.ban.BanEvent;
import com.quasabex.audiochat.webrtc.PingServerUtils;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CommunicationRepository
{
    private final ServerRepository mServerRepository;

    /**
     * PublishSubjects deliver only events that arrive after a subscriber joins; nothing is
     * buffered for late subscribers.
     */
    private final PublishSubject<RegisterEvent> mRegisterEventPublishSubject = PublishSubject.create();
    private final PublishSubject<RegisteredEvent> mRegisteredEventPublishSubject = PublishSubject.create();
    private final PublishSubject<OfferEvent> mOfferEventPublishSubject = PublishSubject.create();
    private final PublishSubject<IceCandidateEvent> mIceCandidateEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PeerSoftDisconnectEvent> mPeerSoftDisconnectEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PeerDisconnectEvent> mPeerDisconnectEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PeerConnectEvent> mPeerConnectEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PeerMuteEvent> mPeerMuteEventPublishSubject = PublishSubject.create();
    private final PublishSubject<AnswerEvent> mAnswerEventPublishSubject = PublishSubject.create();
    private final PublishSubject<ScanForPeerEvent> mScanForPeerEventPublishSubject = PublishSubject.create();
    private final PublishSubject<StopScanEvent> mStopScanEventPublishSubject = PublishSubject.create();
    private final PublishSubject<UsersCountEvent> mUsersCountEventPublishSubject = PublishSubject.create();
    private final PublishSubject<StreamReceivedEvent> mStreamReceivedEventPublishSubject = PublishSubject.create();
    private final PublishSubject<ClientLogEvent> mClientLogEventPublishSubject = PublishSubject.create();
    private final PublishSubject<CaptchaRequestEvent> mCaptchaRequestEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PurchaseChangedEvent> mPurchaseChangedEventPublishSubject = PublishSubject.create();
    private final PublishSubject<SearchSuccessEvent> mSearchSuccessEventPublishSubject = PublishSubject.create();
    private final PublishSubject<PingServerRequestEvent> mPingServerRequestEvent = PublishSubject.create();
    private final PublishSubject<ErrorEvent> mErrorEventPublishSubject = PublishSubject.create();
    private final PublishSubject<BanEvent> mBanEventPublishSubject = PublishSubject.create();

    /**
     * These hold the latest value of their type and replay it to each new subscriber; init feeds
     * them from the matching PublishSubject.
     */
    private final BehaviorProcessor<UsersCountEvent> mUsersCountEventBehavior = BehaviorProcessor.create();
    private final BehaviorProcessor<OfferEvent> mOfferEventBehavior = BehaviorProcessor.create();
    private final BehaviorProcessor<PeerConnectEvent> mPeerConnectEventBehavior = BehaviorProcessor.create();

    /**
     * Keys are the exact type strings of incoming events; search.success uses a dot where the
     * others use hyphens. Field initializers run in declaration order, so this map must stay below
     * the subjects it refers to, or it would store nulls. Raw types let one lookup serve every
     * event class, so no check ties an event's class to its subject.
     */
    private final Map<String, PublishSubject> mPublishSubjectMap = new HashMap<String, PublishSubject>()
    {{
        put("register", mRegisterEventPublishSubject);
        put("registered", mRegisteredEventPublishSubject);
        put("offer", mOfferEventPublishSubject);
        put("ice-candidate", mIceCandidateEventPublishSubject);
        put("peer-soft-disconnect", mPeerSoftDisconnectEventPublishSubject);
        put("peer-disconnect", mPeerDisconnectEventPublishSubject);
        put("peer-connect", mPeerConnectEventPublishSubject);
        put("peer-mute", mPeerMuteEventPublishSubject);
        put("answer", mAnswerEventPublishSubject);
        put("scan-for-peer", mScanForPeerEventPublishSubject);
        put("stop-scan", mStopScanEventPublishSubject);
        put("users-count", mUsersCountEventPublishSubject);
        put("stream-received", mStreamReceivedEventPublishSubject);
        put("client-log", mClientLogEventPublishSubject);
        put("captcha-request", mCaptchaRequestEventPublishSubject);
        put("purchase-changed", mPurchaseChangedEventPublishSubject);
        put("search.success", mSearchSuccessEventPublishSubject);
        put("ping-server-request", mPingServerRequestEvent);
        put("error", mErrorEventPublishSubject);
        put("ban", mBanEventPublishSubject);
    }};

    /**
     * Routing starts as soon as the repository is constructed, because the constructor calls init.
     */
    public CommunicationRepository(ServerRepository serverRepository)
    {
        mServerRepository = serverRepository;

        init();
    }

    /**
     * Calling init again adds a second set of subscriptions, so each event would be routed twice
     * and each ping request handled twice.
     */
    public void init()
    {
        // An event that fails to be routed is reported and the next ones are still routed; an
        // error of the stream itself is reported and ends the subscription, by Rx rules.
        mServerRepository.subscribeEvents().subscribeOn(Schedulers.io()).subscribe(baseEvent ->
        {
            Timber.tag("SocketClient").d("event: %s class: %s", baseEvent.getType(), baseEvent.getClass().getName());

            // An unknown type yields null, and the event is dropped after being logged.
            PublishSubject subject = mPublishSubjectMap.get(baseEvent.getType());

            if (subject != null)
            {
                try
                {
                    // onNext delivers synchronously to the subject's current subscribers, on the
                    // thread that routed the event.
                    subject.onNext(baseEvent);
                }
                catch (Throwable throwable)
                {
                    RestException.report("CommunicationRepository.init(%s)", throwable);
                }
            }
        }, throwable -> RestException.report("CommunicationRepository.init(%s)", throwable));

        // These forwarders are what make the three BehaviorProcessors replay the latest value;
        // errors are swallowed, and forwarding for that subject ends.
        mUsersCountEventPublishSubject.subscribe(mUsersCountEventBehavior::onNext, throwable -> {});
        mOfferEventPublishSubject.subscribe(mOfferEventBehavior::onNext, throwable -> {});
        mPeerConnectEventPublishSubject.subscribe(mPeerConnectEventBehavior::onNext, throwable -> {});

        // subscribeOn changes only where the subscription is made, not where a subject's events
        // are delivered. PingServerUtils.request therefore runs on whichever thread calls onNext,
        // usually the one routing the server stream.
        mPingServerRequestEvent.subscribeOn(Schedulers.io()).subscribe(
                pingServerRequestEvent -> PingServerUtils.request(pingServerRequestEvent, mServerRepository),
                new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        Timber.tag("PingServerUtils").e(throwable);
                    }
                });
    }

    /**
     * Emitting on the returned subject also triggers a ping request, through the subscription set
     * up in init.
     */
    public PublishSubject<PingServerRequestEvent> getPingServerRequestEvent()
    {
        return mPingServerRequestEvent;
    }

    public PublishSubject<RegisteredEvent> getRegisteredEvent()
    {
        return mRegisteredEventPublishSubject;
    }

    /**
     * A new subscriber first receives the most recent peer-connect event, however long ago it
     * arrived.
     */
    public BehaviorProcessor<PeerConnectEvent> getPeerConnectEvent()
    {
        return mPeerConnectEventBehavior;
    }

    public PublishSubject<AnswerEvent> getAnswerEvent()
    {
        return mAnswerEventPublishSubject;
    }

    public PublishSubject<PeerMuteEvent> getPeerMuteEvent()
    {
        return mPeerMuteEventPublishSubject;
    }

    /**
     * As with peer-connect, a new subscriber immediately gets the last offer received.
     */
    public BehaviorProcessor<OfferEvent> getOfferEvent()
    {
        return mOfferEventBehavior;
    }

    public PublishSubject<IceCandidateEvent> getIceCandidateEvent()
    {
        return mIceCandidateEventPublishSubject;
    }

    public PublishSubject<PeerDisconnectEvent> getPeerDisconnectEvent()
    {
        return mPeerDisconnectEventPublishSubject;
    }

    public PublishSubject<PeerSoftDisconnectEvent> getPeerSoftDisconnectEvent()
    {
        return mPeerSoftDisconnectEventPublishSubject;
    }

    public PublishSubject<CaptchaRequestEvent> getCaptchaRequestEvent()
    {
        return mCaptchaRequestEventPublishSubject;
    }

    public PublishSubject<SearchSuccessEvent> getSearchSuccessEvent()
    {
        return mSearchSuccessEventPublishSubject;
    }

    public PublishSubject<PurchaseChangedEvent> getPurchaseChangedEvent()
    {
        return mPurchaseChangedEventPublishSubject;
    }

    public PublishSubject<ErrorEvent> getErrorEvent()
    {
        return mErrorEventPublishSubject;
    }

    public PublishSubject<BanEvent> getBanEvent() { return mBanEventPublishSubject; }

    public Flowable<UsersCountEvent> getUsersCountEvent()
    {
        // onBackpressureLatest lets a slow subscriber skip intermediate counts and receive only
        // the newest. Returning a Flowable keeps callers from emitting counts.
        return mUsersCountEventBehavior.onBackpressureLatest();
    }
}
