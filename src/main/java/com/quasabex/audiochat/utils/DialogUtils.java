/*
 * Builds and shows themed AlertDialogs from either string resource ids or plain strings. Each int
 * overload resolves its ids with context.getString and delegates to the matching String overload.
 * Three kinds exist: a yes/no confirmation, a custom positive button paired with a cancel button,
 * and a positive-only dialog that is returned to the caller.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.audiochat.R;

/**
 * Every dialog uses the AlertDialogQuasaBex theme.
 */
public class DialogUtils {
    public static void showAlertDialog(Context context, int message, DialogInterface.OnClickListener okListener) {
        showAlertDialog(context, context.getString(message), okListener);
    }

    public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        // The negative button only dismisses the dialog, so okListener must carry any action and
        // receives no call when No is pressed.
        new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
            .setMessage(message)
            .setPositiveButton(R.string.yes, okListener)
            .setNegativeButton(R.string.no, (d, id) -> d.dismiss())
            .create()
            .show();
    }

    public static void showAlertDialog(Context context, int message, int positiveBtnStringId, DialogInterface.OnClickListener okListener) {
        showAlertDialog(context, context.getString(message), context.getString(positiveBtnStringId), okListener);
    }

    public static void showAlertDialog(Context context, String message, String positiveBtnText, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
            .setMessage(message)
            .setPositiveButton(positiveBtnText, okListener)
            .setNegativeButton(R.string.dialog_cancel, (d, id) -> d.dismiss())
            .create()
            .show();
    }

    /**
     * These are the only variants that return the dialog, which lets the caller dismiss it later.
     * With no negative button, the user closes it through the positive button or, since
     * AlertDialog is cancelable by default, with back.
     */
    public static AlertDialog showAlertPositiveDialog(Context context, int message, int positiveBtnStringId, DialogInterface.OnClickListener okListener) {
        return showAlertPositiveDialog(context, context.getString(message), context.getString(positiveBtnStringId), okListener);
    }

    public static AlertDialog showAlertPositiveDialog(Context context, String message, String positiveBtnText, DialogInterface.OnClickListener okListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
            .setMessage(message)
            .setPositiveButton(positiveBtnText, okListener)
            .create();

        alertDialog.show();
        return alertDialog;
    }
}
