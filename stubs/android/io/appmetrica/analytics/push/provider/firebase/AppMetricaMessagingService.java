// Stand-in for the AppMetrica push library's AppMetricaMessagingService (the library is not
// served): a plain helper that the app's own FirebaseMessagingService (PushService) creates to
// hand on messages and tokens. Nothing sends this stand-in's pushes, so no message is its own;
// tokens and messages are only logged.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class AppMetricaMessagingService {

    private static final String TAG = "AppMetricaPush";

    public AppMetricaMessagingService() {
    }

    public static boolean isNotificationRelatedToSDK(RemoteMessage remoteMessage) {
        return false;
    }

    public void processPush(Context context, RemoteMessage remoteMessage) {
        Log.i(TAG, "push: " + (remoteMessage != null ? remoteMessage.getData() : null));
    }

    public void processToken(Context context, String token) {
        Log.i(TAG, "token: " + token);
    }
}
