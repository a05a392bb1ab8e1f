/*
 * Holds the latest online flag and replays it to each new subscriber; slow subscribers see only
 * the newest value.
 */
package com.quasabex.base.api.repository;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public class NetworkChangeRepository {

    private final BehaviorProcessor<Boolean> mNetworkOnline = BehaviorProcessor.create();

    public Flowable<Boolean> online() {
        return mNetworkOnline.onBackpressureLatest();
    }

    public void setOnline(boolean online) {
        mNetworkOnline.onNext(online);
    }

    /**
     * False until setOnline has been called at least once.
     */
    public boolean getOnline() {
        return mNetworkOnline.hasValue() && mNetworkOnline.getValue();
    }
}
