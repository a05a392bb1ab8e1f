/*
 * Declares the calls the billing presenter makes on its screen: one per subscription period offer
 * plus the premium-state change, on top of those inherited from AudioMvpView.
 */
package com.quasabex.audiochat.billing;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.ui.AudioMvpView;

interface BillingMvpView extends AudioMvpView {

    /**
     * These annotations match the strategies the state class passes to each command.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void onShowWeek(RemoteProductEntity product);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onShowMonth(RemoteProductEntity product);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onShowYear(RemoteProductEntity product);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void onPurchaseChanged(boolean isPremium);

}
