/*
 * Supplies the view state for SearchProcessPresenter, returning a new SearchProcessMvpView$$State
 * on each call.
 */
package com.quasabex.audiochat.search.process;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SearchProcessPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchProcessMvpView$$State();
    }
}
