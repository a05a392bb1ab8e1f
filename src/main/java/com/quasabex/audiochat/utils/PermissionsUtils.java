/*
 * Wraps runtime permission requests and the dialogs around them. The single-permission helpers all
 * funnel into checkPermission, which asks Dexter for one permission. Each outcome is logged under
 * the "sys_permission" tag and then forwarded to the caller's listener, while request errors go to
 * an optional error listener. Other helpers test whether Bluetooth connect permission is missing,
 * open the app's system settings page through an activity result launcher, and show a dialog whose
 * button runs a callback, which showBluetoothDialog uses to request Bluetooth permission again.
 */
package com.quasabex.audiochat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quasabex.audiochat.R;
import com.quasabex.base.utils.StringUtils;

import timber.log.Timber;

public class PermissionsUtils {
    /**
     * These three wrappers differ only in the permission string they pass to checkPermission.
     */
    public static void checkRecordAudioPermission(Activity activity, BasePermissionListener listener) {
        checkPermission(
                activity,
                listener,
                Manifest.permission.RECORD_AUDIO
        );
    }

    public static void checkBluetoothPermission(Activity activity, BasePermissionListener listener) {
        checkPermission(
                activity,
                listener,
                Manifest.permission.BLUETOOTH_CONNECT
        );
    }

    public static void checkNotifyPermission(Activity activity, BasePermissionListener listener) {
        checkPermission(
                activity,
                listener,
                Manifest.permission.POST_NOTIFICATIONS
        );
    }

    public static void checkPermission(
            Activity activity,
            BasePermissionListener listener,
            String permission
    ) {
        // Passes a null error listener, so request errors from this overload are dropped.
        checkPermission(activity, listener, permission, null);
    }

    public static void checkPermission(
            Activity activity,
            BasePermissionListener listener,
            String permission,
            PermissionRequestErrorListener errorListener
    ) {
        // The anonymous listener logs each outcome and then delegates it, so the caller's
        // BasePermissionListener receives the same response objects.
        Dexter.withContext(activity)
             .withPermission(permission)
             .withListener(new PermissionListener() {
                 @Override
                 public void onPermissionGranted(PermissionGrantedResponse response) {
                     Timber.tag("sys_permission").d("onPermissionGranted(%s)", response.getPermissionName());
                     listener.onPermissionGranted(response);
                 }

                 @Override
                 public void onPermissionDenied(PermissionDeniedResponse response) {
                     Timber.tag("sys_permission").d("onPermissionDenied(%s)", response.isPermanentlyDenied());
                     listener.onPermissionDenied(response);
                 }

                 @Override
                 public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                PermissionToken token) {
                     Timber.tag("sys_permission").d("onPermissionRationaleShouldBeShown");
                     // The token is handed to the caller, since Dexter waits for it to continue or
                     // cancel the request once a rationale is shown.
                     listener.onPermissionRationaleShouldBeShown(permission, token);
                 }
             })
             .withErrorListener((error) -> {
                 // With a null errorListener, errors are ignored without any logging.
                 if (errorListener != null) errorListener.onError(error);
             })
             .check();
    }

    /**
     * Does nothing if the activity is null. Otherwise it opens this app's details page in system
     * settings using a package: URI, and the result comes back through the launcher's registered
     * callback.
     */
    public static void launchSettings(ActivityResultLauncher<Intent> launcher, Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        launcher.launch(intent);
    }

    public static boolean isBluetoothLock(Context context) {
        // Returns false below Android 12, where BLUETOOTH_CONNECT is not a runtime permission;
        // from Android 12 on it is true only when the permission is not granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Показ диалога с запросом разрешения Bluetooth
     */
    public static void showBluetoothDialog(
            Activity activity,
            BasePermissionListener listener
    ) {
        // The dialog button runs the Bluetooth permission request again with the same listener,
        // after showSettingsDialog has dismissed the dialog.
        showSettingsDialog(
                activity,
                StringUtils.getString(R.string.bluetooth_permission_message),
                clicked -> checkBluetoothPermission(activity, listener)
        );
    }

    public static AlertDialog showSettingsDialog(Context context,
                                                 String text,
                                                 View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_launch_app_settings, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex).setView(dialogView);
        AlertDialog dialog = builder.create();
        // show() comes before the view lookups because the dialog's content view exists only once
        // it is shown. The null checks skip any view the layout lacks.
        dialog.show();

        TextView textView = dialog.findViewById(R.id.dialog_launch_app_settings_text);
        if (textView != null) textView.setText(text);

        Button button = dialog.findViewById(R.id.dialog_launch_app_settings_button);
        if (button != null) {
            button.setOnClickListener((view) -> {
                // The dialog is dismissed before the callback runs, so it is already closed if the
                // callback starts a permission request or another dialog.
                dialog.dismiss();
                listener.onClick(view);
            });
        }
        return dialog;
    }
}
