/*
 * Wraps the AppMetrica analytics and push SDKs. activate configures and starts both for the
 * application; the other static methods send events. Each event name is "[section] label", where
 * the section is a MetricaSection string-resource id resolved through StringUtils.getString.
 * eventPerDay also uses Preference to remember when each section/key pair was last sent, so that
 * pair is reported at most once per calendar day.
 */
package com.quasabex.audiochat.utils;

import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.BuildConfig;
import com.quasabex.audiochat.R;
import com.quasabex.base.utils.StringUtils;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.push.AppMetricaPush;
import io.appmetrica.analytics.push.provider.firebase.FirebasePushServiceControllerProvider;
import io.appmetrica.analytics.push.provider.hms.HmsPushServiceControllerProvider;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static java.lang.annotation.RetentionPolicy.SOURCE;

@SuppressWarnings("ConstantConditions")
public class YandexMetricaUtils {

    private static final String API_KEY = "<APPMETRICA_API_KEY>";
    private static final boolean IGNORE = true;

    public static void activate(AudioApplication audioApplication) {
        AppMetricaConfig.Builder configBuilder = AppMetricaConfig.newConfigBuilder(API_KEY);
        // Session timeout in seconds: 600 s is ten minutes of inactivity before a new session
        // starts.
        configBuilder.withSessionTimeout(600);
        AppMetricaConfig appMetricaConfig = configBuilder.build();
        AppMetrica.activate(audioApplication.getApplicationContext(), appMetricaConfig);
        AppMetrica.enableActivityAutoTracking(audioApplication);
        // The "google" flavor activates push with the SDK's default setup; every other flavor
        // registers both the Firebase and the HMS push service controller providers.
        if ("google".equals(BuildConfig.FLAVOR)) {
            AppMetricaPush.activate(audioApplication);
        } else {
            AppMetricaPush.activate(audioApplication,
                    new FirebasePushServiceControllerProvider(audioApplication),
                    new HmsPushServiceControllerProvider(audioApplication)
            );
        }
    }

    public static void error(String message, Throwable exception) {
        AppMetrica.reportError(message, exception);
    }

    /**
     * The attribute key is the error id's text: errorId 404 with message m gives {"404": m}. A
     * null errorId throws on toString.
     */
    public static void errorAPI(@MetricaSection int section, Integer errorId, String errorMessage) {
        Map<String, Object> eventAttributes = Collections.singletonMap(errorId.toString(), errorMessage);
        AppMetrica.reportEvent(String.format("[%s] Ошибка", StringUtils.getString(section)), eventAttributes);
    }

    public static void event(@MetricaSection int section, Map<String, Object> dataObject) {
        AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)), dataObject);
    }

    /**
     * Sends one attribute under the fixed key "Событие".
     */
    public static void event(@MetricaSection int section, String property) {
        Map<String, Object> dataObject = Collections.singletonMap("Событие", property);
        AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)), dataObject);
    }

    public static void event(@MetricaSection int section, String property1, String property2) {
        Map<String, Object> dataObject = Collections.singletonMap(property1, property2);
        AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)), dataObject);
    }

    /**
     * Sends a nested payload as a JSON string: ("a", "b", "c") gives {"a":{"b":"c"}}. If building
     * it throws JSONException, the stack trace is printed and no event is sent.
     */
    public static void event(@MetricaSection int section, String property1, String property2, String property3) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put(property2, property3);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(property1, dataObject);
            AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Days are compared by DAY_OF_YEAR only. If the last send was on day 45 and today is day 46,
     * the event is reported and the stored time refreshed; still on day 45, it is skipped.
     */
    public static void eventPerDay(@MetricaSection int section, String property1, String property2) {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_YEAR);
        // The key joins the resolved section text and property1, so each property1 within a
        // section is throttled separately, whatever property2 is.
        String key = String.format("%s#%s", StringUtils.getString(section), property1);
        if (Preference.getInstance().contains(key)) {
            calendar.setTimeInMillis(Preference.getInstance().getLong(key));
            if (calendar.get(Calendar.DAY_OF_YEAR) != date) {
                AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)),
                        Collections.singletonMap(property1, property2));
                Preference.getInstance().put(key, System.currentTimeMillis());
            }
        } else {
            // The first call for a key always reports and records the current time.
            AppMetrica.reportEvent(String.format("[%s] Информация по разделу", StringUtils.getString(section)),
                    Collections.singletonMap(property1, property2));
            Preference.getInstance().put(key, System.currentTimeMillis());
        }
    }

    /**
     * Source-retention marker for which ints callers should pass. Each constant is a string
     * resource id that is turned into the section name.
     */
    @Documented
    @Retention(SOURCE)
    public @interface MetricaSection {
        int APP = R.string.metrica_section_app;
        int LOG = R.string.metrica_section_log;
        int PUSH = R.string.metrica_section_push;
        int ERROR = R.string.metrica_section_error;
        int YANDEX = R.string.metrica_section_yandex;
        int SOCKET_IO = R.string.metrica_section_socket;
        int CHAT = R.string.metrica_section_chat;
        int PRIVACY = R.string.metrica_section_privacy;
        int SEARCH = R.string.metrica_section_search;
        int RATE = R.string.metrica_section_rate;
        int CONNECTION = R.string.metrica_section_connection;
        int ADS = R.string.metrica_section_ads;
        int GOOGLE = R.string.metrica_section_google;
        int RETENTION = R.string.metrica_section_retention;
        int NOTIFICATION = R.string.metrica_section_notification;
    }
}
