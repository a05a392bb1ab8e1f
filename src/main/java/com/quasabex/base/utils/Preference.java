/*
 * Process-wide store of settings and counters kept in one app-private SharedPreferences file,
 * created on first use from the application instance. The constants name each stored entry.
 * Getters come in pairs: one returns null for an absent key, the other returns the caller's
 * default. Put overloads ignore null values. Writes use apply, so reads see them at once while the
 * disk write happens in the background.
 */
package com.quasabex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.quasabex.base.BaseApplication;

import java.util.Set;

public class Preference {
    /**
     * Holds the single shared instance; it is created on the first getInstance call and kept for
     * the life of the process.
     */
    private static volatile Preference _instance;
    private final SharedPreferences prefs;

    /**
     * Each constant's string is the key actually stored on disk, so renaming a constant does no
     * harm, but changing its string leaves earlier data behind under the old key.
     */
    public static final String CHECK_AD = "check_ad";
    /**
     * Where the stored string differs from the constant name, existing data uses the string, so
     * keep it exactly as is.
     */
    public static final String CHECK_AD_CRASH = "check_ad_crush";
    public static final String CHECK_AD_SEARCH = "check_ad_search";
    public static final String CHECK_AD_SEARCH_LAST = "check_ad_search_last";
    public static final String CHECK_AD_SEARCH_PARAMS = "check_ad_search_params";
    public static final String CHECK_GP = "check_gp";

    public static final String RUN_FIRST = "run_first";
    public static final String RUN_LAST = "run_last";
    public static final String CLICK_AD_LAST = "click_adtoapp_last_";
    public static final String CLICK_AD_DAY = "click_adtoapp_day_";
    public static final String CLICK_AD_ALL = "click_adtoapp_all_";
    public static final String RUN_SEARCH_LAST = "run_search_last";
    public static final String RUN_SEARCH_DAY = "run_search_day";
    public static final String RUN_SEARCH_ALL = "run_search_all";

    public static final String SAVE_USER_AGE = "save_user_age";
    public static final String SAVE_INTERLOCUTOR_AGE = "save_interl_age";
    public static final String SAVE_INTERLOCUTOR_GENDER = "save_interl_gender";
    public static final String SAVE_USER_AGE_FLIRT = "save_user_age_flirt";
    public static final String SAVE_INTERLOCUTOR_AGE_FLIRT = "save_interl_age_flirt";
    public static final String SAVE_INTERLOCUTOR_GENDER_FLIRT = "save_interl_gender_flirt";

    public static final String USER_ID = "python_user_id";
    public static final String USER_ID_IO = "java_user_id";
    public static final String USER_AGE = "user_age";
    public static final String USER_GENDER = "user_gender";
    public static final String INTERLOCUTOR_AGE = "interl_age";
    public static final String INTERLOCUTOR_GENDER = "interl_gender";
    public static final String USER_AGE_FLIRT = "user_age_flirt";
    public static final String USER_GENDER_FLIRT = "user_gender_flirt";
    public static final String INTERLOCUTOR_AGE_FLIRT = "interl_age_flirt";
    public static final String INTERLOCUTOR_GENDER_FLIRT = "interl_gender_flirt";

    public static final String PACKAGE_VENDING = "package_vending";
    public static final String IS_ACTIVATE = "is_activate";

    public static final String SERVER_ADULT = "server_adult";
    public static final String LAST_COUNTRY = "last_country";
    public static final String LAST_COUNTRY_TIME = "last_country_time";

    public static final String FCM_TOKEN = "fcm_token";
    public static final String REGULATIONS_ADULT = "regulations_adult3";
    public static final String REGULATIONS_NORMAL = "regulations_normal3";
    public static final String RULES_ENABLE = "rules_enable";
    public static final String RULES_TALK = "rules_talk";
    public static final String RULES_ADULT = "rules_adult";
    public static final String REPORT_DIALOG = "report_dialog";

    public static final String SOUND_FIND = "sound_find";
    public static final String VIBRO_FIND = "vibro_find";
    public static final String SOUND_MESSAGE = "sound_message";
    public static final String VIBRO_MESSAGE = "vibro_message";
    public static final String SOUND_VIBRO_BACKGROUND = "s_v_background";

    public static final String AUDIO_CHAT_CHANCE = "audio_chat_chance";
    public static final String AUDIO_CHAT_VERSION = "audio_chat_version";
    public static final String AUDIO_CHAT_URL = "audio_chat_url";
    public static final String AUDIO_CHAT_CLICK = "audio_chat_click";
    public static final String AUDIO_CHAT_VIEW = "audio_chat_view";

    public static final String SERVER_REQUEST_LAST = "server_request_last";
    public static final String SERVER_SOCKET_IO = "server_socket_IO";
    public static final String SOCKET_TOKEN = "socket_token";
    public static final String SOCKET_IO_TOKEN = "socket_io_token";
    public static final String IS_CACHE_CONFIG = "is_cache_config";
    public static final String IS_CACHE_REQUEST = "cache_request";

    public static final String RATE_APP = "rate_app_socket";
    public static final String RERATE_APP = "rerate_app_socket";
    public static final String RATE_LATE = "rate_late";
    public static final String RATE_NUMBER = "rate_number";
    public static final String RATE_SHOW_COUNT = "rate_show_count";
    public static final String RATE_APP_TIME = "rate_app_time";

    public static final String CHAT_FIRST = "chat_first";
    public static final String CHAT_COUNT = "chat_count";
    public static final String CHAT_LAST_METRICA = "chat_last_metrica";
    public static final String CHAT_ADS = "chat_ads";

    public static final String GMT_OFFSET = "gmt_offset";
    public static final String CONNECTION_LAST = "connection_last";
    public static final String DEVICE_ID = "nekto_device_id";
    public static final String PARAMS_FLIRT = "params_flirt";

    public static final String AUDIO_CHAT_COUNT_FIRST = "audio_chat_count_first";
    public static final String AUDIO_CHAT_COUNT_MAX = "audio_chat_count_max";
    public static final String BILLING_VISIT = "billing_visit";
    public static final String BILLING_AFTER_CHAT = "billing_after_chat";
    public static final String BILLING_PAID_TYPE = "billing_paid_type";
    public static final String LAST_PRODUCTS = "last_products";

    public static final String AD_ALLOW_HEIGHT = "ad_allow_height";
    public static final String AD_SHOW_LAST_TIME = "ad_show_time";
    public static final String DIALOG_CLOSE = "dialog_close_id";
    public static final String DIALOG_LAST = "dialog_last";
    public static final String DIALOG_LAST_TIME = "dialog_last_time";
    public static final String DIALOG_TIME_OPEN = "dialog_time_open";
    public static final String DIALOG_TIME_CLOSE = "dialog_time_close";
    public static final String RANDOM_LAST = "random_last";

    public static final String LAST_CHECK_LIBRARIES = "last_check_libraries";
    public static final String THEME_NAME = "theme_name";
    public static final String THEME_NAME_TEMP = "theme_name_temp";
    public static final String UPDATE_CRITICAL = "update_critical";

    public static final String PRIVACY_ACCEPTED = "accepted_privacy";

    /**
     * Synchronized, so threads racing on the first call still get one instance; that first call
     * needs BaseApplication.getInstance() to already return a usable context.
     */
    public static synchronized Preference getInstance() {
        if (_instance == null) {
            _instance = new Preference(BaseApplication.getInstance());
        }
        return _instance;
    }

    private Preference(Context context) {
        // Every key lives in this one file named chat, in app-private mode.
        prefs = context.getSharedPreferences("chat", Context.MODE_PRIVATE);
    }

    /**
     * Three-state read: null when the key was never written or has been removed, otherwise the
     * stored boolean.
     */
    public Boolean getBoolean(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        // The false here is never returned because the key was just seen; a value of another type
        // under this key makes getBoolean throw ClassCastException.
        return prefs.getBoolean(key, false);
    }

    /**
     * An absent key returns defaultState; e.g. getBoolean(key, true) before any write gives true,
     * and after put(key, false) gives false.
     */
    public boolean getBoolean(String key, boolean defaultState) {
        if (!prefs.contains(key)) {
            return defaultState;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Returns null when the key is absent, so callers must null-check; a non-string value under
     * the key throws ClassCastException.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultState) {
        return prefs.getString(key, defaultState);
    }

    /**
     * Returns null when absent; the Integer.MIN_VALUE fallback only fills the required argument,
     * since the key exists by the time it is read.
     */
    @Nullable
    public Integer getInteger(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    /**
     * Same presence check, but an absent key returns defaultState; a key written as a long makes
     * getInt throw ClassCastException.
     */
    public int getInteger(String key, int defaultState) {
        if (!prefs.contains(key)) {
            return defaultState;
        }
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    /**
     * Returns null when absent, otherwise the stored long; an int stored under the key throws
     * ClassCastException.
     */
    @Nullable
    public Long getLong(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getLong(key, Integer.MIN_VALUE);
    }

    /**
     * An absent key returns defaultState; e.g. getLong(key, 0L) before any write returns 0.
     */
    public long getLong(String key, long defaultState) {
        if (!prefs.contains(key)) {
            return defaultState;
        }
        return prefs.getLong(key, Integer.MIN_VALUE);
    }

    /**
     * Returns null when the key is absent; the returned set belongs to SharedPreferences and
     * should be copied before any change.
     */
    public Set<String> getSet(String key) {
        return prefs.getStringSet(key, null);
    }

    /**
     * Null is ignored rather than clearing the key, so an earlier value stays; use remove to
     * delete. Every put overload follows the same rule.
     */
    public void put(String key, Boolean val) {
        if (val != null) {
            prefs.edit().putBoolean(key, val).apply();
        }
    }

    /**
     * The argument's type picks the overload: put(key, 5L) stores a long and put(key, 5) an int,
     * which must be read back with getLong and getInteger respectively.
     */
    public void put(String key, Long val) {
        if (val != null) {
            prefs.edit().putLong(key, val).apply();
        }
    }

    public void put(String key, String val) {
        if (val != null) {
            prefs.edit().putString(key, val).apply();
        }
    }

    /**
     * Stored with putInt, so a later getLong on the same key throws ClassCastException.
     */
    public void put(String key, Integer val) {
        if (val != null) {
            prefs.edit().putInt(key, val).apply();
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Applied in the background like the puts; the key disappears from reads at once, and the
     * nullable getters then return null.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
