/*
 * Moxy view contract for the in-app update flow, called once a Play update check finds a
 * qualifying update; the interface-level AddToEndSingleStrategy keeps only the latest call per
 * method for views that attach later.
 */
package com.quasabex.audiochat.utils.update;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.quasabex.base.ui.BaseView;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface UpdateMvpView extends BaseView {

    void onUpdateAvailable(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo);

}
