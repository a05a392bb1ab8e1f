/*
 * Wraps a single private SharedPreferences file named "chat" behind one lazily created instance,
 * and defines the string keys the rest of the app stores under. Reads come in two forms: the
 * one-argument getters return null when a key is absent, and the two-argument ones return the
 * caller's default, so callers can tell a missing key from a stored value. Writes skip null values
 * and use apply(). With apply(), a read in the same process right after a put already sees the new
 * value in memory, before it reaches disk.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasabex.base.BaseApplication;

import java.util.Set;

public class Preference {

    public static final String USER_ID = "user_id";
    public static final String RULES_CONFIRMED = "rules_confirmed";
    public static final String FCM_TOKEN = "fcm_token";
    public static final String AGE_MY = "age_my";
    public static final String AGE_WISH = "age_wish";
    public static final String GENDER_USER = "gender_user";
    public static final String GENDER_INTERLOCUTOR = "gender_interlocutor";
    public static final String REPORT_CONFIG = "report_config";
    public static final String REPORT_DIALOG_BLOCK = "report_dialog_block";
    public static final String REPORT_DIALOG_COMPLAIN = "report_dialog_complain";
    public static final String SHOW_UPDATE_LAST = "show_update_last";
    public static final String PRIVACY_ACCEPTED = "privacy_accepted10";
    public static final String CLICK_AD_DAY = "click_adtoapp_day_";
    public static final String CLICK_AD_LAST = "click_adtoapp_last_";
    public static final String CLICK_AD_ALL = "click_adtoapp_all_";
    public static final String CHAT_ADS_OPTIONS_MENU = "chat_ads_options_menu";
    public static final String PACKAGE_VENDING = "package_vending";

    //chat sound
    public static final String SOUND_CHAT_START = "sound_chat_start";
    public static final String SOUND_CHAT_END = "sound_chat_end";
    public static final String VIBRO_CHAT_START = "vibro_chat_start";
    public static final String VIBRO_CHAT_END = "vibro_chat_end";

    //audio device dialog
    public static final String CHAT_DEVICE_AUTO_DIALOG_SHOWN = "chat_device_auto_dialog_shown";
    public static final String CHAT_DEVICE_EARPIECE_DIALOG_SHOWN = "chat_device_earpiece_dialog_shown";
    public static final String CHAT_DEVICE_SAVED = "chat_device_saved";

    //rate
    public static final String RATE_APP = "rate_app";
    public static final String RATE_TWO = "rate_two";
    public static final String RATE_LATE = "rate_late";
    public static final String RATE_APP_TIME = "rate_app_time";
    public static final String RATE_NUMBER = "rate_number";
    public static final String RATE_SHOW_COUNT = "rate_show_count";

    //chat count
    public static final String COUNT_CHAT_LAST = "count_chat_last";
    public static final String COUNT_CHAT_ALL = "count_chat_all";
    public static final String COUNT_CHAT_RATING_LAST = "count_chat_rating_last";
    public static final String COUNT_CHAT_RATING_ALL = "count_chat_rating_all";
    public static final String CHAT_TIME_ALL = "chat_time_all";
    public static final String AD_SHOW_LAST_CHAT = "ad_show_last_chat";
    public static final String AD_SHOW_CHAT_TIME = "ad_show_chat_time";

    //theme
    public static final String THEME_CURRENT = "theme_current";
    public static final String THEME_LAST = "theme_last";
    public static final String THEME_SELECT_HIDE = "theme_select_hide";
    public static final String THEME_SELECT_HIDE_FIRST_EVENT = "theme_select_hide_first_event";

    //alert info
    public static final String ALERT_INFO_CONFIG= "alert_info_config";

    //block content
    public static final String RULES_CONTENT = "rules_content";
    public static final String TROUBLE_CHAT_WINDOW_DATE_END = "trouble_chat_window_date_end";
    public static final String TROUBLE_CHAT_BLOCK_DATE_END = "trouble_chat_block_date_end";
    public static final String TROUBLE_COUNT_CHAT = "trouble_count_chat";
    public static final String TROUBLE_CONNECTION_ID = "trouble_connection_id";
    public static final String TROUBLE_CLIENT_DETECTED = "trouble_client_detected";
    public static final String TROUBLE_CHAT_BLOCK_TEXT = "trouble_chat_block_text";
    public static final String TROUBLE_DETECTOR_CONFIG = "trouble_detector_config";

    /**
     * Holds the single instance; getInstance is synchronized, so only one thread at a time can
     * check it and create it.
     */
    private static volatile Preference _instance;
    private final SharedPreferences prefs;

    /**
     * The first call captures whatever BaseApplication.getInstance() returns as the context, and
     * every later call reuses the same object.
     */
    public static synchronized Preference getInstance() {
        if (_instance == null) {
            _instance = new Preference(BaseApplication.getInstance());
        }
        return _instance;
    }

    private Preference(Context context) {
        // MODE_PRIVATE limits the file to this app, and every key constant above is stored in this
        // one file.
        prefs = context.getSharedPreferences("chat", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored, so callers can tell absence from a stored false.
     * The false fallback is reached only if the key disappears between the contains check and the
     * read. A key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public Boolean getBoolean(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Uses the same lookup, but a missing key gives def; a stored false still returns false even
     * when def is true.
     */
    public boolean getBoolean(String key, boolean def) {
        if (!prefs.contains(key)) {
            return def;
        }
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Needs no contains check, because getString already returns def for a missing key; the
     * one-argument overload passes null as that default.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Integer.MIN_VALUE matters only if the key is removed between the two calls; normally the
     * stored int comes back, and a missing key gives null.
     */
    public Integer getInteger(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public int getInteger(String key, int def) {
        if (!prefs.contains(key)) {
            return def;
        }
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    /**
     * The fallback is Integer.MIN_VALUE widened to long, -2147483648, not Long.MIN_VALUE, and it
     * is reached only as in the int getters.
     */
    public Long getLong(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getLong(key, Integer.MIN_VALUE);
    }

    public long getLong(String key, long def) {
        if (!prefs.contains(key)) {
            return def;
        }
        return prefs.getLong(key, Integer.MIN_VALUE);
    }

    /**
     * Returns null for a missing key; the set comes straight from SharedPreferences, whose
     * contract says callers must not modify it.
     */
    public Set<String> getSet(String key) {
        return prefs.getStringSet(key, null);
    }

    /**
     * Every put overload skips null, so null cannot clear a key; use remove for that. Each write
     * opens its own editor, so several puts are not grouped into one change.
     */
    public void put(String key, Boolean value) {
        if (value != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void put(String key, Long value) {
        if (value != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void put(String key, String value) {
        if (value != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void put(String key, Integer value) {
        if (value != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public boolean contains(String key){
        return prefs.contains(key);
    }

    /**
     * Removes the key whatever its type; afterwards the one-argument getters report it as absent.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
