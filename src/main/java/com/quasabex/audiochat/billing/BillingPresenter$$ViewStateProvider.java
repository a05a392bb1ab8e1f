/*
 * Supplies the presenter's view state; each getViewState call builds a new BillingMvpView$$State
 * with an empty command queue.
 */
package com.quasabex.audiochat.billing;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class BillingPresenter$$ViewStateProvider extends ViewStateProvider
{

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BillingMvpView$$State();
    }
}
