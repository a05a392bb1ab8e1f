/*
 * Presenter-driven callbacks for connection state, registration and errors. onConnecting and
 * onConnected use a single-state strategy, which leaves the new call as the only saved command.
 * onRegistered keeps one saved copy at the end of the queue, and showError is delivered once and
 * not replayed.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.base.ui.BaseView;

public interface AudioMvpView extends BaseView {

    @StateStrategyType(tag = "server-state", value = SingleStateStrategy.class)
    void onConnecting();

    @StateStrategyType(tag = "server-state", value = SingleStateStrategy.class)
    void onConnected();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void onRegistered();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(ErrorEvent errorEvent);
}
