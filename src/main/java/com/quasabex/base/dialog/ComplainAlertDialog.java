/*
 * Builds a cancelable Russian-language alert, in the app's alert theme, that asks whether to end
 * the chat and file a complaint. Html.fromHtml turns the bold tags in the message into styled
 * spans. Both buttons call the same listener, which tells them apart by its which argument (the
 * positive or negative button constant).
 */
package com.quasabex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.base.R;

public class ComplainAlertDialog extends AlertDialog {
    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener clickListener) {
        Spanned message = Html.fromHtml("Вы уверены, что хотите <b>завершить чат и пожаловаться</b> на собеседника?");
        return  new AlertDialog.Builder(context, R.style.AlertDialogQuasaBex)
                .setTitle("Завершить чат и Пожаловаться?")
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Подтвердить", clickListener)
                .setNegativeButton("Отменить", clickListener)
                .create();
    }

    public ComplainAlertDialog(Context context) {
        super(context);
    }
}
