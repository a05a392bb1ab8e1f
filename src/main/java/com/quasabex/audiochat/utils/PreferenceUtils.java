/*
 * Keeps running chat counters and the total chat time in Preference, and uses them with Firebase
 * Remote Config limits to decide when an ad may be shown. addChat counts each new connection, and
 * addEndChatForRating adds chat duration and counts the long chats. isAdShow compares the current
 * counters with the snapshot setShowAd saved at the last ad. setShowAd must therefore be called
 * when an ad is shown, or the interval checks never restart.
 */
package com.quasabex.audiochat.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

public class PreferenceUtils {

    /**
     * Repeats are detected against the last counted id only, so an id counted earlier is counted
     * again. Example: ids a, a, b, a raise the total from 0 to 3.
     */
    public static boolean addChat(String connectionId) {
        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_ALL, 0);
        String lastChat = Preference.getInstance().getString(Preference.COUNT_CHAT_LAST, "");
        if (lastChat.equals(connectionId)) {
            return false;
        }
        sizeChatAll++;
        Preference.getInstance().put(Preference.COUNT_CHAT_ALL, sizeChatAll);
        Preference.getInstance().put(Preference.COUNT_CHAT_LAST, connectionId);
        return true;
    }

    /**
     * As in addChat, only the last id is checked for repeats. The duration of each new chat is
     * added to CHAT_TIME_ALL, but the counter grows and true is returned only when time is
     * strictly greater than the remote audiochat_chat_rating_duration, so a chat of exactly that
     * length is not counted.
     */
    public static boolean addEndChatForRating(String connectionId, long time) {
        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_RATING_ALL, 0);
        String lastChat = Preference.getInstance().getString(Preference.COUNT_CHAT_RATING_LAST, "");
        if (lastChat.equals(connectionId)) {
            return false;
        }
        // The id is saved before the duration check, so a short chat is marked as handled too, and
        // a repeat call for it returns false.
        Preference.getInstance().put(Preference.COUNT_CHAT_RATING_LAST, connectionId);
        long lastTime = Preference.getInstance().getLong(Preference.CHAT_TIME_ALL, 0L);
        Preference.getInstance().put(Preference.CHAT_TIME_ALL, lastTime + time);
        if (time > FirebaseRemoteConfig.getInstance().getLong("audiochat_chat_rating_duration")) {
            sizeChatAll++;
            Preference.getInstance().put(Preference.COUNT_CHAT_RATING_ALL, sizeChatAll);
            return true;
        }
        return false;
    }

    /**
     * Any one of three checks allows an ad: an early-user rule, a chat-count interval and a
     * chat-time interval.
     */
    public static boolean isAdShow() {
        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_ALL, 0);
        int lastAdsShow = Preference.getInstance().getInteger(Preference.AD_SHOW_LAST_CHAT, 0);

        int chatLimitCount = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_ad_full_new_user_limit");
        int chatDelayCount = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_ad_full_new_user_delay");
        // Example: limit 10, delay 3, 6 chats gives 6 <= 10 and 6 % 3 == 0, so true; 0 chats also
        // passes. The delay value is a divisor and must be non-zero.
        if (sizeChatAll <= chatLimitCount && sizeChatAll % chatDelayCount == 0) {
            return true;
        }

        int lastChatCount = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_ad_full_interval_chat");
        // Example: last ad at chat 12, now chat 20, interval 8 gives |12 - 20| = 8, so true.
        if (Math.abs(lastAdsShow - sizeChatAll) >= lastChatCount) {
            return true;
        }

        long chatTimeAll = Preference.getInstance().getLong(Preference.CHAT_TIME_ALL, 0L);
        long chatTimeAtLastAd = Preference.getInstance().getLong(Preference.AD_SHOW_CHAT_TIME, 0L);
        int delayTime = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_ad_full_interval_time");
        // The remote value is in minutes and is turned into seconds (5 becomes 300), so chat time
        // is compared as seconds.
        long time = TimeUnit.MINUTES.toSeconds(delayTime);
        return Math.abs(chatTimeAll - chatTimeAtLastAd) >= time;
    }

    /**
     * Saves the current chat count and total time, so the next isAdShow measures both intervals
     * from this moment.
     */
    public static void setShowAd() {
        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_ALL, 0);
        long chatTimeAll = Preference.getInstance().getLong(Preference.CHAT_TIME_ALL, 0L);
        Preference.getInstance().put(Preference.AD_SHOW_LAST_CHAT, sizeChatAll);
        Preference.getInstance().put(Preference.AD_SHOW_CHAT_TIME, chatTimeAll);
    }

}
