/*
 * Asks Google Play for update info for the given activity. The listener is called only when an
 * update is available and the immediate type is allowed, or when a developer-triggered update is
 * already in progress. A failed request goes to onFailure, and a result matching neither condition
 * produces no callback at all.
 */
package com.quasabex.audiochat.utils.update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class UpdateUtils {

    public static void checkNewVersion(Activity activity, CustomListener customListener) {
        // A new manager is created for each check and passed to the listener, so the listener
        // works with the same instance that produced the info.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The in-progress case passes whatever update types are allowed, so the listener also
            // fires for an update that was already started.
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                    || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                customListener.onSuccess(appUpdateManager, appUpdateInfo);
            }
        }).addOnFailureListener(customListener::onFailure);
    }

    public interface CustomListener {
        void onSuccess(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo);

        void onFailure(Exception e);
    }
}
