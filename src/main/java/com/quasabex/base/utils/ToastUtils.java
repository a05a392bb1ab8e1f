/*
 * Shows one Toast at a time from the application context and cancels the previous one before each
 * new one; the last toast is kept in a static field so cancel can reach it.
 */
package com.quasabex.base.utils;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.quasabex.base.BaseApplication;

public class ToastUtils {
    private static Toast toast;

    public static Toast show(@StringRes int text) {
        return show(BaseApplication.getInstance().getString(text));
    }

    public static Toast show(String text) {
        return show(text, Gravity.NO_GRAVITY);
    }

    public static Toast show(String text, int gravity) {
        cancel();
        toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG);
        // With no gravity the toast stays LENGTH_LONG; any explicit gravity places it with zero
        // offsets and shortens it to LENGTH_SHORT.
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Any failure while finding the message view is ignored, so the toast is still shown.
        try {
            TextView textView = toast.getView().findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
        }
        toast.show();
        return toast;
    }

    public static void cancel() {
        if (toast != null)
            toast.cancel();
    }
}
