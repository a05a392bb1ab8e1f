/*
 * Keeps one PreferencesEntity in memory, loaded from the preferences DAO at construction and
 * replayed to subscribers through a behavior processor. Writes go through savePreferences, which
 * applies a change to the current entity under a lock, stores it and emits it. Until the first
 * load emits, getPreferencesEntity returns null and savePreferences changes nothing.
 */
package com.quasabex.audiochat.api.repository;

import com.quasabex.audiochat.api.database.dao.PreferencesDao;
import com.quasabex.audiochat.api.database.entities.PreferencesEntity;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class PreferencesRepository {

    /**
     * Static, so the lock is shared by every instance and serializes all read-modify-write steps
     * in savePreferences.
     */
    private static final Object LOCK = new Object();

    private final PreferencesDao mPreferencesDao;
    private final BehaviorProcessor<PreferencesEntity> mBehaviorProcessor;

    public PreferencesRepository(DatabaseRepository databaseRepository) {
        mBehaviorProcessor = BehaviorProcessor.create();
        mPreferencesDao = databaseRepository.getPreferencesDao();
        loadPreferences();
    }

    public Flowable<PreferencesEntity> preferences() {
        return mBehaviorProcessor.onBackpressureLatest();
    }

    public PreferencesEntity getPreferencesEntity() {
        return mBehaviorProcessor.getValue();
    }

    /**
     * Each DAO result is reduced to its first row, or to a default entity. A load error is
     * reported and then dropped, which leaves the processor without a value.
     */
    private void loadPreferences() {
        mPreferencesDao
                .getPreferences()
                .map(this::firstOrDefault)
                .doOnError(t -> RestException.report("PreferencesRepository.getPreferences(%s)", t))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(mBehaviorProcessor::onNext, t -> {
                });
    }

    /**
     * Nothing runs until the returned Single is subscribed. With no loaded entity the mapper
     * returns null, which RxJava does not accept from map, so the Single ends in an error, and
     * that error is reported.
     */
    public Single<PreferencesEntity> savePreferences(Function<PreferencesEntity, PreferencesEntity> action) {
        return Single.just(1)
                .map(integer -> {
                    PreferencesEntity preferencesEntity = null;
                    // Holding the lock across read, apply, insert and emit stops two concurrent
                    // saves from both starting from the same old entity and losing one change.
                    synchronized (LOCK) {
                        PreferencesEntity old = mBehaviorProcessor.getValue();
                        if (old != null) {
                            preferencesEntity = action.apply(old);
                            mPreferencesDao.insert(preferencesEntity);
                            mBehaviorProcessor.onNext(preferencesEntity);
                        }
                    }
                    return preferencesEntity;
                })
                .doOnError(t -> RestException.report("PreferencesRepository.savePreferences(%s)", t))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * An empty list yields a new entity with id 1 and an empty preferences map; otherwise only the
     * first row is used.
     */
    private PreferencesEntity firstOrDefault(List<PreferencesEntity> preferencesEntities) {
        if (preferencesEntities.isEmpty()) {
            PreferencesEntity def = new PreferencesEntity();
            def.setId(1L);
            def.setPreferences(new HashMap<>());
            return def;
        }
        return preferencesEntities.get(0);
    }

}
