/*
 * Holds whether the app is active as a replayed boolean stream; getLifecycleState returns false
 * until setActiveApp has been called at least once.
 */
package com.quasabex.audiochat.api.repository;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public class LifecycleRepository {

    private BehaviorProcessor<Boolean> mLifecycleState = BehaviorProcessor.create();

    public void setActiveApp(boolean active) {
        mLifecycleState.onNext(active);
    }

    public Flowable<Boolean> subscribeState() {
        return mLifecycleState.onBackpressureLatest();
    }

    public boolean getLifecycleState() {
        return mLifecycleState.hasValue() && mLifecycleState.getValue();
    }

}
