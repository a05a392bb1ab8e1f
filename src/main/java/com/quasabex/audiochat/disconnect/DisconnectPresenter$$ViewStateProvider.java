/*
 * Gives the presenter a new DisconnectMvpView$$State, through which its view calls are routed and
 * queued.
 */
package com.quasabex.audiochat.disconnect;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class DisconnectPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DisconnectMvpView$$State();
    }
}
