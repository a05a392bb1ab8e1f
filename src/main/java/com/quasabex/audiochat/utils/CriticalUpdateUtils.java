/*
 * Decides whether to block the user with a non-cancelable store dialog, based on Firebase Remote
 * Config values. check tests the package-migration case first, and tests the critical-update case
 * only if that does not apply; a true result means a dialog is now showing. Both paths share the
 * static alertUpdateDialog, dismissing any earlier dialog before building a new one. Both also
 * show their dialog again when opening the store fails.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.audiochat.R;
import com.quasabex.base.utils.ToastUtils;

public class CriticalUpdateUtils {
    /**
     * Shared by both dialog paths so a later check can dismiss whatever dialog is still on screen.
     */
    private static AlertDialog alertUpdateDialog = null;

    public static boolean check(Context context) {
        if (migrationToApp(context)) {
            return true;
        }

        return isCriticalUpdate(context);
    }

    private static boolean isCriticalUpdate(Context context) {
        long criticalUpdate = FirebaseRemoteConfig.getInstance().getLong("audiochat_updates_critical");

        // Either of two remote values triggers the prompt: audiochat_updates_critical exactly
        // equal to 100, or audiochat_updates_critical_less greater than 100. For example, 150 in
        // the second key shows the dialog, while 100 there does not.
        boolean alertUpdate = criticalUpdate == 100L;
        if (!alertUpdate) {
            if (100L < FirebaseRemoteConfig.getInstance().getLong("audiochat_updates_critical_less")) {
                alertUpdate = true;
            }
        }

        // Dismissal comes before the early return, so a check that finds no update still closes a
        // dialog left over from an earlier check.
        if (alertUpdateDialog != null) {
            alertUpdateDialog.dismiss();
        }

        if (!alertUpdate) {
            return false;
        }

        showCriticalUpdate(context);
        return true;
    }

    public static void showCriticalUpdate(Context context) {
        alertUpdateDialog = new AlertDialog.Builder(context)
            .setPositiveButton(R.string.store_go, (dialog, which) -> {
                // Cleared as soon as the button is pressed, since the dialog is closing and should
                // no longer be dismissed by a later check.
                alertUpdateDialog = null;
                try {
                    Utils.openMarket(context, context.getApplicationContext().getPackageName());
                } catch (Throwable throwable) { // if the store app could not be opened
                    // Falls back to a web URL built from store_url_started plus this app's package
                    // name, then shows the dialog again so the update stays required.
                    String storeUrlStarted = context.getString(R.string.store_url_started) + context.getApplicationContext().getPackageName();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlStarted)));
                    ToastUtils.show(R.string.store_app_not_found);
                    showCriticalUpdate(context);
                }
            })
            .setTitle(R.string.store_update_required)
            .setMessage(R.string.store_update_description)
            .setCancelable(false)
            .show();
    }

    private static boolean migrationToApp(Context context) {
        String newPackageName = FirebaseRemoteConfig.getInstance().getString("audiochat_package");
        // Returns false only when the remote audiochat_package equals this value, ignoring case;
        // any other value shows a dialog pointing to that package.
        if ("com.quasabex.chatruletka.voice".equalsIgnoreCase(newPackageName)) {
            return false;
        }

        if (alertUpdateDialog != null) {
            alertUpdateDialog.dismiss();
        }
        alertUpdateDialog = new AlertDialog.Builder(context)
            .setPositiveButton(R.string.store_download, (dialog, which) -> {
                alertUpdateDialog = null;
                try {
                    // Tries the store app URI first. If starting it throws, the catch opens the
                    // web URL instead and calls migrationToApp again to rebuild the dialog.
                    String uriStartedStore = context.getString(R.string.store_uri_started) + newPackageName;
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriStartedStore)));
                } catch (Throwable ex) {
                    String storeUrlStarted = context.getString(R.string.store_url_started) + newPackageName;
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlStarted)));
                    ToastUtils.show(R.string.store_app_not_found);
                    migrationToApp(context);
                }
            })
            .setTitle(R.string.store_old_app)
            .setMessage(R.string.store_old_app_description)
            .setCancelable(false)
            .show();

        return true;
    }
}
