/*
 * Declares the search-screen callbacks the presenter drives, on top of those inherited from
 * AudioMvpView; each is one-execution, so a queued call runs once on the next attached view and is
 * dropped.
 */
package com.quasabex.audiochat.search.process;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.entities.pojo.CaptchaRequestEvent;
import com.quasabex.audiochat.ui.AudioMvpView;

interface SearchProcessMvpView extends AudioMvpView {

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void onSearching(boolean enable);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void onFastSearchEnabled();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void onCaptchaRequest(CaptchaRequestEvent captchaRequestEvent);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void onSearchSuccess();
}
