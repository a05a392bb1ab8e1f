// Stand-in for the AppMetrica push library's AppMetricaPush (the library is not served): activating
// push is only logged; no push server sends anything to the stand-in.
package io.appmetrica.analytics.push;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class AppMetricaPush {

    private static final String TAG = "AppMetricaPush";

    public static void activate(Context context) {
        Log.i(TAG, "activate");
    }

    public static void activate(Context context, PushServiceControllerProvider... providers) {
        Log.i(TAG, "activate with " + Arrays.toString(providers));
    }
}
