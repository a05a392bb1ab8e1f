/*
 * Reports ad events (request, show, click) to Yandex Metrica under the Yandex section; each call
 * is logged via Utils.logger and usually passed to toast. Clicks also keep per-identifier counters
 * in Preference, a daily and an all-time count, sent as a map before the plain click event.
 */
package com.quasabex.audiochat.utils;

import com.quasabex.audiochat.R;
import com.quasabex.base.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

// Статистика по рекламе
public class MetricaAdUtils {
    private static final boolean TOAST_LOGGING = false;
    private static int counter = 1;
    private static Map<Integer, String> map = new HashMap<>();

//region public

    // запрос рекламы
    public static void sendMetricaRequest(String s) {
        Utils.logger("sendMetricaRequest", s);
        YandexMetricaUtils.event(R.string.metrica_section_yandex, StringUtils.getString(R.string.metrica_ad_request), s);
        toast(s);
    }

    // показ рекламы
    public static void sendMetricaShow(String s) {
        sendMetricaShow(s, false);
    }

    /**
     * When s_api is true the event is still sent, but toast is skipped.
     */
    public static void sendMetricaShow(String s, boolean s_api) {
        Utils.logger("sendMetricaShow", s);

        YandexMetricaUtils.event(R.string.metrica_section_yandex, StringUtils.getString(R.string.metrica_ad_show), s);
        if (!s_api) toast(s);
    }

    public static void sendMetricaShow(String s, String message, boolean s_api) {
        Utils.logger("sendMetricaShow", s);

        YandexMetricaUtils.event(R.string.metrica_section_yandex, StringUtils.getString(R.string.metrica_ad_show), s, message);
        if (!s_api) toast(s);
    }

    // клик по рекламе
    public static void sendMetricaClicked(String s) {
        Utils.logger("sendMetricaClicked", s);
        Map map = new HashMap();

        // With no stored timestamp the default is now, so a first click counts as same day: the
        // count reads 0 and becomes 1.
        Long day_last = Preference.getInstance().getLong("click_adtoapp_last_" + s, System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day_last);
        Integer day;
        // Only the day of year is compared, so any different day resets the count to 0 before
        // incrementing.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR))
            day = 0;
        else
            day = Preference.getInstance().getInteger("click_adtoapp_day_" + s, 0);
        day++;
        Preference.getInstance().put("click_adtoapp_day_" + s, day);
        Preference.getInstance().put("click_adtoapp_last_" + s, System.currentTimeMillis());
        // Keys use the identifier in upper case; the daily value goes through Utils.getRange with
        // 1, the all-time value with 3.
        map.put(StringUtils.getString(R.string.metrica_ad_click_day) + s.toUpperCase(), Utils.getRange((long) day, 1));

        Integer all = Preference.getInstance().getInteger("click_adtoapp_all_" + s, 0);
        all++;
        Preference.getInstance().put("click_adtoapp_all_" + s, all);
        map.put(StringUtils.getString(R.string.metrica_ad_click_all) + s.toUpperCase(), Utils.getRange((long) all, 3));

        YandexMetricaUtils.event(R.string.metrica_section_yandex, map);

        YandexMetricaUtils.event(R.string.metrica_section_yandex, StringUtils.getString(R.string.metrica_ad_click), s);

        toast(s);
    }
//endregion

//region private
    private static synchronized void toast(final String s) {
    }
//endregion

}
