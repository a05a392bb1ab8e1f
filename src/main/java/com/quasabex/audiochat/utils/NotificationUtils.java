/*
 * Builds and posts the app's notifications on four channels that initChannels registers. notify
 * posts a one-off notification on the default channel. createOngoingNotification returns the first
 * ongoing notification without posting it and sets isStartOngoing. While that flag is set, the
 * update methods repost under SERVICE_NOTIFICATION_ID, and stopOngoingNotification clears it.
 * lastTitle and lastMessage are shared static string resource ids for the latest ongoing text,
 * which lastUpdateOngoingNotification restores, and every notification opens the ACTION_MAIN
 * activity through the same PendingIntent.
 */
package com.quasabex.audiochat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.quasabex.base.api.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {
    public static final String ACTION_MAIN = "com.quasabex.audiochat.MAIN";
    private static final String DEFAULT_CHANNEL_ID = "quasabex.default";
    private static final String ONGOING_CHANNEL_ID = "quasabex.ongoing";
    private static final String ONLINE_CHANNEL_ID = "quasabex.online";
    private static final String IMPORTANT_CHANNEL_ID = "quasabex.important";
    /**
     * Updates post under this id, so each one replaces the notification already shown under it
     * rather than adding another.
     */
    public static final int SERVICE_NOTIFICATION_ID = 3;
    /**
     * notify and destroyNotify share this id, so each notify replaces the previous default
     * notification and destroyNotify removes it.
     */
    private static final int NOTIFY_ID = 4;

    /**
     * Set by createOngoingNotification and cleared by stopOngoingNotification; while it is false,
     * update calls post nothing.
     */
    private static boolean isStartOngoing = false;
    /**
     * 0 means unset; lastUpdateOngoingNotification acts only when both ids are nonzero.
     */
    public static int lastTitle;
    public static int lastMessage;

    /**
     * Posted on the default channel with auto-cancel, so a tap removes it. On Android 8 and later
     * it appears only once initChannels has created that channel.
     */
    public static void notify(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.vector_audio_notification)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(getContentIntent(context));
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public static void notify(Context context, int title, int message) {
        notify(context, context.getString(title), context.getString(message));
    }

    /**
     * NotificationChannel needs API 26 or later, and this method does no version check, so it must
     * be called only on Android 8 and above.
     */
    public static void initChannels(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> channels = new ArrayList<>();
        channels.add(
                new NotificationChannel(DEFAULT_CHANNEL_ID,
                        context.getString(com.quasabex.audiochat.api.R.string.notification_default),
                        NotificationManager.IMPORTANCE_HIGH));
        channels.add(
                new NotificationChannel(ONGOING_CHANNEL_ID,
                        context.getString(com.quasabex.audiochat.api.R.string.notification_ongoing),
                        NotificationManager.IMPORTANCE_LOW));
        // This loop runs before the online and important channels are added, so it silences only
        // the default and ongoing channels; the other two get sound and vibration from
        // setNotificationSound.
        for (NotificationChannel channel : channels) {
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(true);
            channel.setLightColor(getChannelLightColor(context));
        }
        NotificationChannel onlineChannel = new NotificationChannel(ONLINE_CHANNEL_ID,
                context.getString(com.quasabex.audiochat.api.R.string.notification_online),
                NotificationManager.IMPORTANCE_HIGH);
        setNotificationSound(context, onlineChannel);

        channels.add(onlineChannel);

        NotificationChannel importantChannel = new NotificationChannel(IMPORTANT_CHANNEL_ID,
                context.getString(com.quasabex.audiochat.api.R.string.notification_important),
                NotificationManager.IMPORTANCE_HIGH);
        setNotificationSound(context, importantChannel);
        channels.add(importantChannel);

        // Android keeps a channel's sound and vibration settings once it exists, so changing them
        // here affects only channels that have not yet been created.
        notificationManager.createNotificationChannels(channels);

    }

    private static void setNotificationSound(Context context, NotificationChannel notificationChannel) {
        Uri soundUri = Uri.parse("android.resource://com.quasabex.chatruletka.voice/" + com.quasabex.audiochat.api.R.raw.music);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        notificationChannel.enableVibration(true);
        notificationChannel.enableLights(true);
        notificationChannel.setSound(soundUri, audioAttributes);
        notificationChannel.setLightColor(getChannelLightColor(context));
    }

    /**
     * Resolves colorPrimary from the context's theme. A nonzero resourceId means it points at a
     * color resource, which is then loaded. Otherwise the color is stored inline in data. If the
     * attribute is not found at all, Color.BLUE is returned.
     */
    private static int getChannelLightColor(Context context) {
        TypedValue colorPrimary = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, colorPrimary, true)) {
            if (colorPrimary.resourceId != 0) {
                return ContextCompat.getColor(context, colorPrimary.resourceId);
            } else {
                return colorPrimary.data;
            }
        }

        return Color.BLUE;
    }

    /**
     * Stores the default title and message ids in lastTitle and lastMessage, so a later
     * lastUpdateOngoingNotification can restore this text.
     */
    public static Notification createOngoingNotification(Context context) {
        isStartOngoing = true;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                ONGOING_CHANNEL_ID);
        lastTitle = com.quasabex.audiochat.api.R.string.notification_title;
        lastMessage = com.quasabex.audiochat.api.R.string.notification_message;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(context.getString(lastTitle));
        bigTextStyle.setSummaryText(context.getString(lastMessage));
        builder.setStyle(bigTextStyle);
        builder.setSmallIcon(R.drawable.vector_audio_notification)
                .setContentTitle(context.getString(lastTitle))
                .setContentText(context.getString(lastMessage))
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false)
                .setContentIntent(getContentIntent(context))
                .setLights(Color.BLUE, 100, 100)
                .setChannelId(ONGOING_CHANNEL_ID);
        return builder.build();
    }

    /**
     * Rebuilds the whole notification with the same settings as createOngoingNotification and
     * posts it under SERVICE_NOTIFICATION_ID, replacing the one on screen. It does nothing when no
     * ongoing notification has been started.
     */
    private static void updateOngoingNotificationInternal(Context context, int title, int message) {
        if (!isStartOngoing)
            return;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                ONGOING_CHANNEL_ID);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(context.getString(title));
        bigTextStyle.setSummaryText(context.getString(message));
        builder.setStyle(bigTextStyle);
        builder.setSmallIcon(R.drawable.vector_audio_notification)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(message))
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false)
                .setContentIntent(getContentIntent(context))
                .setLights(Color.BLUE, 100, 100)
                .setChannelId(ONGOING_CHANNEL_ID);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(SERVICE_NOTIFICATION_ID, builder.build());
    }

    /**
     * Leaves lastTitle and lastMessage unchanged, so this text is temporary and
     * lastUpdateOngoingNotification can bring back the saved text; saveUpdateOngoingNotification
     * is the variant that stores it.
     */
    public static void updateOngoingNotification(Context context, int title, int message) {
        updateOngoingNotificationInternal(context, title, message);
    }

    public static void lastUpdateOngoingNotification(Context context) {
        if (lastTitle != 0 && lastMessage != 0) updateOngoingNotificationInternal(context, lastTitle, lastMessage);
    }

    public static void saveUpdateOngoingNotification(Context context, int title, int message) {
        lastTitle = title;
        lastMessage = message;
        updateOngoingNotificationInternal(context, title, message);
    }

    /**
     * Request code 0 and an identical intent make every call share one PendingIntent, and
     * FLAG_UPDATE_CURRENT keeps it current. Android 12 and later require a mutability flag, which
     * FLAG_IMMUTABLE provides.
     */
    private static PendingIntent getContentIntent(Context context) {
        return PendingIntent.getActivity(context, 0, new Intent(ACTION_MAIN)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void destroyNotify(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * Only clears the flag; it does not cancel the notification already posted.
     */
    public static void stopOngoingNotification() {
        isStartOngoing = false;
    }
}
