/*
 * Static helpers: JSON parsing through the shared Gson instance, opening a store page, and turning
 * counts or CPM values into coarse range labels for reporting. The range methods depend only on
 * their arguments. openMarket asks InstallerUtils which store app should handle the link.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.RetrofitApi;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    public static void logger(String... log) {
    }

    public static void logger(String log, Throwable t) {
    }

    /**
     * Parses the whole string into a generic JsonObject using RetrofitApi.mGson.
     */
    public static JsonObject getTurnParams(String str) {
        return RetrofitApi.mGson.fromJson(str, JsonObject.class);
    }

    /**
     * The URI is a string-resource prefix with the package name appended. When a store package is
     * known, the intent is pinned to it; otherwise the system picks a handler.
     */
    public static void openMarket(Context context, String apkPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_uri_started) + apkPkg));
        String intentStore = InstallerUtils.getInstance().getIntentStore();
        if (intentStore != null) {
            intent.setPackage(intentStore);
        }
        context.startActivity(intent);
    }

    /**
     * Each bound is an inclusive upper limit: 2 gives "1 - 2", 3 gives "3 - 5", and 61 falls into
     * the last label. Zero and negatives give "0". A null Long throws on unboxing.
     */
    public static String getRangeAds(Long res) {
        if (res <= 0) {
            return "0";
        } else if (res <= 2) {
            return "1 - 2";
        } else if (res <= 5) {
            return "3 - 5";
        } else if (res <= 10) {
            return "6 - 10";
        } else if (res <= 20) {
            return "11 - 20";
        } else if (res <= 30) {
            return "21 - 30";
        } else if (res <= 60) {
            return "31 - 60";
        } else {
            return "больше 60";
        }
    }

    /**
     * Buckets are multiples of max with exclusive upper bounds. With max = 10: 19 gives "0-20", 20
     * gives "20-50", and 600 gives "больше 600".
     */
    public static String getRange(Long res, int max) {
        if (res <  max * 2) {
            return "0-" + max * 2;
        } else if (res < max * 5) {
            return max * 2 + "-" + max * 5;
        } else if (res < max * 10) {
            return max * 5 + "-" + max * 10;
        } else if (res < max * 20) {
            return max * 10 + "-" + max * 20;
        } else if (res < max * 30) {
            return max * 20 + "-" + max * 30;
        } else if (res < max * 60) {
            return max * 30 + "-" + max * 60;
        } else {
            return "больше " + max * 60;
        }
    }

    /**
     * Uses the same buckets as getRange without the lowest one, so anything below max*5 is
     * labelled max*2 to max*5. With max = 10, a value of 3 gives "20-50".
     */
    public static String getRangeTwo(Long res, int max) {
        if (res < max * 5) {
            return max * 2 + "-" + max * 5;
        } else if (res < max * 10) {
            return max * 5 + "-" + max * 10;
        } else if (res < max * 20) {
            return max * 10 + "-" + max * 20;
        } else if (res < max * 30) {
            return max * 20 + "-" + max * 30;
        } else if (res < max * 60) {
            return max * 30 + "-" + max * 60;
        } else {
            return "больше " + max * 60;
        }
    }

    /**
     * Bucket width grows with the value: 0.1 below 1, 0.5 up to 5, 1 up to 15, 5 up to 50, and 10
     * above. Any Throwable, such as from a null value, yields "0-0".
     */
    public static String getCPMRange(BigDecimal value) {
        try {
            DecimalFormatSymbols us_symbols = new DecimalFormatSymbols(Locale.US);
            DecimalFormat decimalFormat = new DecimalFormat("0.0", us_symbols);

            if (value.compareTo(BigDecimal.ONE) < 0) {
                // Truncates toward zero: 0.37 becomes 0.3, giving "0.3-0.4".
                BigDecimal minValue = value.setScale(1, BigDecimal.ROUND_DOWN);
                BigDecimal maxValue = minValue.add(new BigDecimal("0.1"));
                return minValue + "-" + maxValue;
            } else if (value.compareTo(new BigDecimal(5)) <= 0) {
                // Dividing by 0.5 and truncating to int finds the half step: 3.7 → 7.4 → 7 → 3.5.
                // The one-decimal US-locale format prints "3.5-4.0".
                BigDecimal minValue = new BigDecimal(value.divide(new BigDecimal("0.5")).intValue() * 0.5);
                BigDecimal maxValue = minValue.add(new BigDecimal("0.5"));
                return decimalFormat.format(minValue) + "-" + decimalFormat.format(maxValue);
            } else if (value.compareTo(new BigDecimal(15)) <= 0) {
                // 7.8 truncates to 7, giving "7-8".
                BigDecimal minValue = value.setScale(0, BigDecimal.ROUND_DOWN);
                BigDecimal maxValue = minValue.add(BigDecimal.ONE);
                return minValue + "-" + maxValue;
            } else if (value.compareTo(new BigDecimal(50)) <= 0) {
                // 23.4 / 5 = 4.68 truncates to 4, times 5 gives "20-25".
                BigDecimal minValue = new BigDecimal(value.divide(new BigDecimal(5)).intValue() * 5);
                BigDecimal maxValue = minValue.add(new BigDecimal(5));
                return minValue + "-" + maxValue;
            } else {
                // 137 / 10 = 13.7 truncates to 13, giving "130-140".
                BigDecimal minValue = new BigDecimal(value.divide(new BigDecimal(10)).intValue() * 10);
                BigDecimal maxValue = minValue.add(new BigDecimal(10));
                return minValue + "-" + maxValue;
            }
        } catch (Throwable t) {
            return "0-0";
        }
    }
}
