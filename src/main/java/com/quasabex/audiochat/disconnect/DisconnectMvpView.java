/*
 * Adds showRating to the shared audio view contract. A pending prompt reaches a view at most once.
 */
package com.quasabex.audiochat.disconnect;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.ui.AudioMvpView;

public interface DisconnectMvpView extends AudioMvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRating();
}
