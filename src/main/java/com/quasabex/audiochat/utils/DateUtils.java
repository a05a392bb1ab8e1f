/*
 * Formats the current time and compares stored timestamps using one shared dd.MM.yyyy HH:mm
 * pattern with the RU locale. dateDifferenceMoreDay therefore expects strings in the same form
 * that getCurrentDate produces.
 */
package com.quasabex.audiochat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final Locale LOCALE_RU = new Locale("RU");

    private static final SimpleDateFormat USER_DATE = new SimpleDateFormat("dd.MM.yyyy HH:mm", LOCALE_RU);

    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        return DateUtils.USER_DATE.format(date);
    }

    public static boolean dateDifferenceMoreDay(String createDate) throws ParseException {
        Date currentDate = Calendar.getInstance().getTime();

        // Throws ParseException for text that does not match the pattern; seconds are not stored,
        // so differences are measured only to the minute.
        Date userDate = DateUtils.USER_DATE.parse(createDate);

        long dif = currentDate.getTime() - userDate.getTime();
        // Integer division drops the minutes: 24 h 59 min counts as 24, which is already a day.
        long hours = dif / (60 * 60 * 1000);

        return hours >= 24;
    }
}
