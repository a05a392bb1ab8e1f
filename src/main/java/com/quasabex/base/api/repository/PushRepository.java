/*
 * Broadcasts pushes only to current subscribers: a push sent with no subscriber is lost, and a
 * slow subscriber keeps just the newest.
 */
package com.quasabex.base.api.repository;

import com.quasabex.base.api.notification.PushModel;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

public class PushRepository {

    private final PublishProcessor<PushModel> mPushProcessor = PublishProcessor.create();

    public void sendPush(PushModel pushModel) {
        mPushProcessor.onNext(pushModel);
    }

    public Flowable<PushModel> push() {
        return mPushProcessor.onBackpressureLatest();
    }
}
