// Stand-in for the AppMetrica push library's AppMetricaMessagingService (the library is not
// served): a plain helper that the app's own FirebaseMessagingService (PushService) creates to
// hand on messages and tokens. A message is this stand-in's own when its data hold the key
// PUSH_KEY ("appmetrica_push"); its "title" and "text" data are shown as a plain notification on
// the app's default channel (NotificationUtils.notify). Tokens are only logged.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.quasabex.audiochat.utils.NotificationUtils;

import java.util.Map;

public class AppMetricaMessagingService {

    public static final String PUSH_KEY = "appmetrica_push";
    private static final String TAG = "AppMetricaPush";

    public AppMetricaMessagingService() {
    }

    public static boolean isNotificationRelatedToSDK(RemoteMessage remoteMessage) {
        return remoteMessage != null && remoteMessage.getData().containsKey(PUSH_KEY);
    }

    public void processPush(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationUtils.notify(context, data.get("title"), data.get("text"));
    }

    public void processToken(Context context, String token) {
        Log.i(TAG, "token: " + token);
    }
}
