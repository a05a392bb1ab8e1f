/*
 * Presenter that starts a Play update check for an activity and forwards a qualifying result to
 * its view state. UpdateUtils filters the result, so onSuccess runs only when an update qualifies,
 * while a failed check is ignored.
 */
package com.quasabex.audiochat.utils.update;

import android.app.Activity;

import com.arellomobile.mvp.MvpPresenter;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

public class UpdatePresenter extends MvpPresenter<UpdateMvpView> {
    public void checkUpdateAvailable(Activity activity) {
        UpdateUtils.checkNewVersion(activity, new UpdateUtils.CustomListener() {
            @Override
            public void onSuccess(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
                // An error thrown while delivering to the view is reported through
                // YandexMetricaUtils instead of propagating into the Play task's success listener.
                try {
                    getViewState().onUpdateAvailable(appUpdateManager, appUpdateInfo);
                } catch (Throwable e) {
                    YandexMetricaUtils.error("[AppUpdateManager] checkUpdateAvailable", e);
                }

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
