/*
 * MVP view contract adding a loading indicator toggle to the inherited REST error callbacks; the
 * view-state strategy keeps only the latest toggle under its tag for replay.
 */
package com.quasabex.base.ui;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.base.api.BaseRestExceptionView;

public interface BaseView extends BaseRestExceptionView {
    @StateStrategyType(tag = "setLoadingIndicator", value = AddToEndSingleStrategy.class)
    void setLoadingIndicator(boolean active);
}
