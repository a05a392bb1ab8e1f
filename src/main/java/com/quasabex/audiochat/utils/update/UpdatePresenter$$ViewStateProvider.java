/*
 * Moxy uses this provider to create the UpdateMvpView$$State behind UpdatePresenter's
 * getViewState; each call builds a fresh state.
 */
package com.quasabex.audiochat.utils.update;

// Generated code from Moxy. Do not modify!
public class UpdatePresenter$$ViewStateProvider extends com.arellomobile.mvp.ViewStateProvider {
    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new com.quasabex.audiochat.utils.update.UpdateMvpView$$State();
    }
}
