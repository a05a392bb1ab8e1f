/*
 * Shows one Snackbar at a time through a shared static reference: each show dismisses the previous
 * bar before making the next, and hide dismisses it and drops the reference. Messages default to
 * LENGTH_INDEFINITE, so they stay until replaced or hidden.
 */
package com.quasabex.base.utils;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {
    private static Snackbar sSnackbar;

    public static void show(ViewGroup parent, @StringRes int message) {
        show(parent, parent.getContext().getString(message), Snackbar.LENGTH_INDEFINITE);
    }

    public static void show(ViewGroup parent, String message) {
        show(parent, message, Snackbar.LENGTH_INDEFINITE);
    }

    public static void show(ViewGroup parent, String message, int duration) {
        if (sSnackbar != null) {
            sSnackbar.dismiss();
        }
        sSnackbar = Snackbar.make(parent, message, duration);
        sSnackbar.show();
        // Forces the text colour to white by finding the Material snackbar_text view inside the
        // bar after it is shown.
        TextView textView = sSnackbar.getView()
                .findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    public static void hide() {
        if (sSnackbar != null) {
            sSnackbar.dismiss();
            sSnackbar = null;
        }
    }
}
