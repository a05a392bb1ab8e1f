/*
 * Builds the app's User-Agent from the version code and the device's build fields, and checks
 * through ActivityManager whether a service class is running.
 */
package com.quasabex.base.api.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class ApiUtils {

    /**
     * For example "AudioChat/100 (Android 15; Pixel)".
     */
    public static String getUserAgent(int versionCode) {
        return "AudioChat/" + versionCode + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no service is cut off by the limit; entries
        // are matched by full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
