/*
 * Maps gender option keys to gender codes and gender codes to layout view ids. It also reads and
 * writes the user's and interlocutor's gender in Preference and shows the chat rules dialog. The
 * codes are the strings "ANY", "MALE" and "FEMALE", and "ANY" is the default for stored genders
 * and the fallback for view lookups. The listener overload of showRegulations keeps its dialog
 * open until the rules checkbox is ticked, then records "rules_confirmed".
 */
package com.quasabex.audiochat.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.utils.Preference;
import com.rey.material.widget.CheckBox;

import java.util.HashMap;
import java.util.Map;

public class SearchUtils {

    /**
     * Keys join a "my" or "wish" prefix to a gender word, and both prefixes map to the same three
     * codes.
     */
    private static Map<String, String> mGenderMap = new HashMap<>();
    private static Map<String, Integer> mInterlocutorRes = new HashMap<>();
    private static Map<String, Integer> mUserRes = new HashMap<>();

    static {
        mGenderMap.put("mynekto", "ANY");
        mGenderMap.put("mymale", "MALE");
        mGenderMap.put("myfemale", "FEMALE");

        mGenderMap.put("wishnekto", "ANY");
        mGenderMap.put("wishmale", "MALE");
        mGenderMap.put("wishfemale", "FEMALE");

        // Both id maps hold the same three codes, so getRes's "ANY" fallback always finds an
        // entry.
        mInterlocutorRes.put("FEMALE", R.id.search_interlocutor_female);
        mInterlocutorRes.put("MALE", R.id.search_interlocutor_male);
        mInterlocutorRes.put("ANY", R.id.search_interlocutor_nekto);

        mUserRes.put("FEMALE", R.id.search_your_female);
        mUserRes.put("MALE", R.id.search_your_male);
        mUserRes.put("ANY", R.id.search_your_nekto);
    }

    /**
     * Returns null for any key other than the six put in the static block.
     */
    public static String getGender(String key) {
        return mGenderMap.get(key);
    }

    public static Integer getUserRes(String gender) {
        return getRes(mUserRes, gender);
    }

    public static Integer getInterlocutorRes(String gender) {
        return getRes(mInterlocutorRes, gender);
    }

    /**
     * For example, "MALE" gives the male view id, while null or an unknown code such as "OTHER"
     * gives the "ANY" id.
     */
    private static Integer getRes(Map<String, Integer> resMap, String gender) {
        if ( gender != null && resMap.containsKey(gender) ) {
            return resMap.get(gender);
        } else {
            return resMap.get("ANY");
        }
    }

    public static boolean isNekto() {
        // True only when the stored user gender is "ANY", which is also the default passed to
        // getString.
        return getUserGender().equals("ANY");
    }

    public static String getUserGender() {
        return Preference.getInstance().getString("gender_user", "ANY");
    }

    public static String getInterlocutorGender() {
        return Preference.getInstance().getString("gender_interlocutor", "ANY");
    }

    public static void setUserGender(String gender) {
        Preference.getInstance().put("gender_user", gender);
    }

    public static void setInterlocutorGender(String gender) {
        Preference.getInstance().put("gender_interlocutor", gender);
    }

    /**
     * Fills the inflated rules layout with the stored rules text and shows the dialog, then
     * replaces the positive button's click handler. The listener serves Cancel directly and, after
     * confirmation, is called with BUTTON_POSITIVE.
     */
    public static AlertDialog showRegulations(Context context, DialogInterface.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_rules, null);
        CheckBox checkBox = dialogView.findViewById(R.id.dialog_confirm_rules_checkbox);
        AppCompatTextView regulationsTextview = dialogView.findViewById(R.id.dialog_confirm_rules_text);
        ScrollView scrollView = dialogView.findViewById(R.id.dialog_confirm_scrollview);
        String chatRules = Preference.getInstance().getString("rules_content");
        regulationsTextview.setText(chatRules);

        AlertDialog dialog = new AlertDialog.Builder(context, com.quasabex.base.R.style.AlertDialogQuasaBex_MaxWidth)
                .setTitle("Правила чата")
                .setPositiveButton("Принять", (dialogInterface, i) -> {
                })
                .setNegativeButton("Отмена", listener)
                .setView(dialogView)
                .create();


        // show() must come first, because getButton only returns the button once the dialog is
        // shown. Setting its own click listener also stops the default dismiss on click.
        dialog.show();

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // Accepting is only allowed once the rules checkbox is ticked
        button.setOnClickListener(view -> {
            if (checkBox.isChecked()) {
                Preference.getInstance().put("rules_confirmed", true);
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            } else {
                // If the box is unchecked, its text turns red, the scroll view jumps to its end
                // and the dialog stays open.
                checkBox.setTextColor(Color.RED);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        return dialog;
    }

    /**
     * Shows the same stored rules as a plain message with one button that closes it and records
     * nothing, using a different style resource.
     */
    public static void showRegulations(Context context) {
        String chatRules = Preference.getInstance().getString("rules_content");

        new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
                .setTitle("Правила чата")
                .setMessage(chatRules)
                .setPositiveButton("Понятно",null)
                .show();
    }
}
