/*
 * Adds to the audio view a support-email callback that an attached view receives once and that is
 * not replayed later.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;

public interface SupportMvpView extends AudioMvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void onSupportEmail(SupportModel supportModel);
}
