package com.quasabex.audiochat.api.repository;

import com.quasabex.audiochat.api.database.entities.PreferencesEntity;
import com.quasabex.audiochat.api.entities.pojo.IConnectionIdEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerSoftDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PurchaseChangedEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.utils.NektoConsumer;

/**
 * Every save runs through savePreference, so callers see the change in the cached entity before it
 * is written.
 */
public class DataRepository {
    private final PreferencesRepository mPreferencesRepository;

    public DataRepository(PreferencesRepository preferencesRepository) {
        mPreferencesRepository = preferencesRepository;
    }

    public RegisteredEvent saveRegisteredData(RegisteredEvent event) {
        // A failed registration leaves the stored preferences untouched.
        savePreference(entity -> {
            if (event.isSuccess()) {
                saveConnectionId(entity, event);
                entity.setRecaptchaKey(event.getRecaptchaSiteKey());
                entity.setPremium(event.isPremium());
                entity.setSubsDisabled(event.getConfig().isSubsDisabled());
                entity.setInternalId(event.getInternalId());
            }
        });
        return event;
    }

    public PurchaseChangedEvent savePremium(PurchaseChangedEvent event) {
        savePreference(entity -> entity.setPremium(event.isPremium()));
        return event;
    }

    public <R extends IConnectionIdEvent> R saveConnectionId(R event) {
        savePreference(entity -> saveConnectionId(entity, event));
        return event;
    }

    public PeerConnectEvent savePeerConnectInitiator(PeerConnectEvent event) {
        savePreference(entity -> {
            saveConnectionId(entity, event);
            entity.setInitiator(event.isInitiator());
            entity.setTurnParams(event.getTurnParams());
            entity.setStunUrl(event.getStunUrl());
            // Stored in epoch seconds, minus event.getTime(): for example, 1700000100 - 100 =
            // 1700000000.
            entity.setStartChatTime(System.currentTimeMillis() / 1000 - event.getTime());
        });
        return event;
    }

    /**
     * Clears the chat state whatever connection id the event carries.
     */
    public <R extends IConnectionIdEvent> R clearConnectionId(R event) {
        savePreference(entity -> {
            entity.setConnectionId(null);
            entity.setInitiator(null);
            entity.setResumeChat(false);
        });
        return event;
    }

    /**
     * The user id is set only once. Later calls keep the first uuid. The connection state is
     * returned unchanged so the call can sit inside a stream.
     */
    public Integer initRegisterData(Integer connectionState, String uuid) {
        savePreference(entity -> {
            if (entity.getUserId() == null) {
                entity.setUserId(uuid);
            }
        });
        return connectionState;
    }

    /**
     * connectionIdLast is updated only for a non-null id, so it keeps the last known id after
     * connectionId is cleared.
     */
    private void saveConnectionId(PreferencesEntity entity, IConnectionIdEvent event) {
        entity.setConnectionId(event.getConnectionId());
        if (event.getConnectionId() != null) {
            entity.setConnectionIdLast(event.getConnectionId());
        }
    }

    public PeerSoftDisconnectEvent saveSoftDisconnect(PeerSoftDisconnectEvent event) {
        savePreference(entity -> entity.setResumeChat(false));
        return event;
    }

    /**
     * The consumer runs twice: once on the cached entity right away, then again under the lock
     * before the write. It must give the same result when repeated. The cached entity is null
     * until the first load finishes; it is then skipped. Save errors are ignored.
     */
    public void savePreference(NektoConsumer<PreferencesEntity> action) {
        if (mPreferencesRepository.getPreferencesEntity() != null) {
            action.accept(mPreferencesRepository.getPreferencesEntity());
        }
        mPreferencesRepository.savePreferences(entity -> {
                    action.accept(entity);
                    return entity;
                }
        ).subscribe(entity -> {
        }, t -> {
        });
    }
}
