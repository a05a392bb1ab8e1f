/*
 * Both helpers look the app up through the PackageManager of the given context, and neither throws
 * when the package is absent.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The other apps of the family: whether one is installed, and starting it.
 */
public class AppFamilyUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may not be an Activity. Without a launch intent, the
            // method does nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
