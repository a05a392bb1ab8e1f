/*
 * Supplies the presenter framework with a new SearchMvpView$$State each time it asks for
 * SearchPresenter's view state.
 */
package com.quasabex.audiochat.search;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new SearchMvpView$$State();
  }
}
