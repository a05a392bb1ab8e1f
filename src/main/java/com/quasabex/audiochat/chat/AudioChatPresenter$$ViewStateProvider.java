/*
 * Hands the MVP library a new AudioChatMvpView$$State, through which this presenter's
 * getViewState() calls reach the chat view.
 */
package com.quasabex.audiochat.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AudioChatPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AudioChatMvpView$$State();
    }
}
