/*
 * Supplies MainPresenter's view state by creating a new MainMvpView$$State on every getViewState
 * call.
 */
package com.quasabex.audiochat.main;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MainPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new MainMvpView$$State();
	}

}
