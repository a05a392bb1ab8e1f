/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to AppMetrica. Incoming messages
 * that AppMetrica recognises as its own go to its processing. Each new token is stored in
 * Preference, triggers a topic subscription and is handed to AppMetrica.
 */
package com.quasabex.audiochat.utils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;

public class PushService extends FirebaseMessagingService {
    public static final String PUSH_TOPIC = "AudioAndroid";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages unrelated to that SDK get only the base class handling.
        if (AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage)) {
            // Process push message if necessary
            new AppMetricaMessagingService().processPush(this, remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Preference.getInstance().put(Preference.FCM_TOKEN, token);
        // The subscription is repeated for every new token.
        subscribeAllTopic();
        new AppMetricaMessagingService().processToken(this, token);
    }

    /**
     * Static, so other code can subscribe to PUSH_TOPIC without an instance of the service.
     */
    public static void subscribeAllTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(PUSH_TOPIC)
                .addOnCompleteListener(task -> {
                });
    }
}
