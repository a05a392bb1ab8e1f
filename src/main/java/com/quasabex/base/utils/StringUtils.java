/*
 * Looks up string resources through the application instance, so callers without a Context can
 * still resolve plain or formatted strings.
 */
package com.quasabex.base.utils;

import androidx.annotation.StringRes;

import com.quasabex.base.BaseApplication;

public class StringUtils {
    public static String getString(@StringRes int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return BaseApplication.getInstance().getString(resId, formatArgs);
    }
}
