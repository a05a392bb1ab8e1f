// Stand-in for the AppMetrica analytics library's AppMetrica (the served library refuses the
// placeholder API key, and no key is to be made): events, errors and ad revenue are only written
// to the log (tag "AppMetrica"); nothing goes over the network.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppMetrica {

    private static final String TAG = "AppMetrica";

    public static void activate(Context context, AppMetricaConfig config) {
        Log.i(TAG, "activate: " + config);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "enableActivityAutoTracking");
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "event: " + eventName + " " + attributes);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.i(TAG, "event: " + eventName + " " + jsonValue);
    }

    public static void reportError(String message, Throwable error) {
        Log.w(TAG, "error: " + message, error);
    }

    public static void reportAdRevenue(AdRevenue adRevenue) {
        Log.i(TAG, "ad revenue: " + adRevenue);
    }
}
