package com.quasabex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.quasabex.base.R;

public class ReportAlertDialog extends AlertDialog {

    /**
     * The same listener receives both buttons, so it must tell them apart by the which argument.
     * onChat appends the chat text to the block title.
     */
    public static AlertDialog createDialog(Context context, boolean onChat, DialogInterface.OnClickListener listener) {
        Spanned message = Html.fromHtml("Вы уверены, что хотите <b>заблокировать</b> пользователя?\n" +
                "Вы больше не соединитесь с ним");
        return new AlertDialog.Builder(context, R.style.AlertDialogQuasaBex)
                .setTitle(onChat ? context.getString(R.string.report_block) + context.getString(R.string.report_dialog_chat) : context.getString(R.string.report_block))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Подтвердить", listener)
                .setNegativeButton("Отменить", listener)
                .create();
    }

    public ReportAlertDialog(@NonNull Context context) {
        super(context);
    }
}
