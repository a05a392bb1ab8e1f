/*
 * Creates a new SupportMvpView$$State on each call, giving the support presenter a view state that
 * queues and replays its commands.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SupportPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new SupportMvpView$$State();
  }
}
