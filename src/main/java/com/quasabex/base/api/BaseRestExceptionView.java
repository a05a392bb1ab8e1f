/*
 * MVP view contract through which RestException.check delivers a mapped REST error.
 */
package com.quasabex.base.api;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.base.api.exception.RestException;

public interface BaseRestExceptionView extends MvpView {

    /**
     * Skip strategy keeps no view state, so only attached views get the error and it is never
     * replayed on reattach.
     */
    @StateStrategyType(value = SkipStrategy.class)
    void showError(RestException error);
}
