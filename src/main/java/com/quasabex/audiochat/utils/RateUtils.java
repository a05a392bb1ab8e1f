/*
 * Decides when to ask for an app rating and runs the rating dialog. isRate checks chat counters
 * and rating flags from Preference against Firebase Remote Config thresholds. In the
 * non-cancelable star dialog, a rating goes to onRate, which sends analytics events and stores the
 * rating. The rating then returns to rateApp's callback, which opens a store page after a short
 * delay for a high rating and closes the dialog for a low one.
 */
package com.quasabex.audiochat.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.audiochat.R;
import com.quasabex.base.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class RateUtils {

    /**
     * onRate calls this back; good is true only for ratings above three stars.
     */
    public interface RatingResult {
        void onRating(boolean good);
    }

    /**
     * The first prompt shows once the long-chat count reaches the remote first threshold and
     * nothing has been rated. The second needs a first rating, the second threshold, no second
     * rating yet, and more than the remote number of seconds since the first. Example: rated at
     * 1000 s, now 5000 s, limit 3600 gives 4000 > 3600.
     */
    public static boolean isRate() {
        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_RATING_ALL, 0);
        boolean rated = Preference.getInstance().getBoolean(Preference.RATE_APP, false);
        boolean ratedTwice = Preference.getInstance().getBoolean(Preference.RATE_TWO, false);

        int firstRatingChats = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_chat_rating_count");
        if (sizeChatAll>=firstRatingChats && !rated) {
            return true;
        }

        if (!rated) {
            return false;
        }

        long rateTime = Preference.getInstance().getLong(Preference.RATE_APP_TIME, 0L);
        int secondRatingChats = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_chat_rating_two_count");
        long time = FirebaseRemoteConfig.getInstance().getLong("audiochat_chat_rating_two_count_time");
        // Both sides are in seconds since the epoch, because onRate stores milliseconds divided by
        // 1000.
        boolean timeCheck = Math.abs(System.currentTimeMillis()/1000 - rateTime) > time;
        return sizeChatAll>=secondRatingChats && !ratedTwice && timeCheck;
    }

    public static void rateApp(Context context) {
        if (context == null){
            return;
        }
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_rating))
                .setCancelable(false)
                .create();
        RatingBar bar = dialog.getHolderView().findViewById(R.id.dialog_ratingbar);
        // Starting from zero makes any chosen rating a change, so it reaches the listener.
        bar.setRating(0.0f);
        bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser)
                -> onRate(rating, good -> {
            Preference.getInstance().put(Preference.RATE_LATE, true);
            // Only ratings above 3.0 go to the store; exactly 3 counts as low.
            if (rating > 3.0f) {
                // The rating is taken: stars changed during the delay are not rated again.
                ratingBar.setOnRatingBarChangeListener(null);
                ToastUtils.show(R.string.rating_please_rate);
                // The 1.5 s delay keeps the toast visible before the dialog closes and the store
                // opens.
                ratingBar.postDelayed(() -> {
                    dialog.dismiss();
                    try {
                        // The URI is the string resource followed by the app's package name; when
                        // InstallerUtils returns a package, the intent is limited to it.
                        String uri = context.getString(R.string.store_uri_started) + context.getApplicationContext().getPackageName();
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
                        String intentStore = InstallerUtils.getInstance().getIntentStore();
                        if (intentStore != null) {
                            marketIntent.setPackage(intentStore);
                        }
                        context.startActivity(marketIntent);

                    } catch (ActivityNotFoundException anfe) {

                    }
                }, 1500L);
            } else {
                ToastUtils.show(R.string.rating_thanks_bad);
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /**
     * Whether this is a first or repeat rating depends on RATE_APP existing, so the events must be
     * sent before RATE_APP is written below. The buckets use COUNT_CHAT_ALL, not the long-chat
     * count that isRate uses.
     */
    private static void onRate(float rate, RatingResult ratingResult) {

        int sizeChatAll = Preference.getInstance().getInteger(Preference.COUNT_CHAT_ALL, 0);

        YandexMetricaUtils.event(R.string.metrica_section_rate, "Оценка (первая и повторная) = (метод оценки)", FirebaseRemoteConfig.getInstance().getString("audiochat_chat_rating_method"), String.valueOf(rate));

        // Counts below 60 go to Utils.getRange with 1, larger ones to Utils.getRangeTwo with 30;
        // repeat ratings split at 180 with 3 and 90.
        if (sizeChatAll < 60) {
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Оценка (первая и повторная)", String.valueOf(rate), Utils.getRange((long) sizeChatAll, 1));
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Оценка (первая и повторная) = (кол-во чатов)", Utils.getRange((long) sizeChatAll, 1), String.valueOf(rate));
        } else {
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Оценка (первая и повторная)", String.valueOf(rate), Utils.getRangeTwo((long) sizeChatAll, 30));
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Оценка (первая и повторная) = (кол-во чатов)", Utils.getRangeTwo((long) sizeChatAll, 30), String.valueOf(rate));
        }

        if (!Preference.getInstance().contains(Preference.RATE_APP)) {
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Первая оценка = (метод оценки)", FirebaseRemoteConfig.getInstance().getString("audiochat_chat_rating_method"), String.valueOf(rate));
            if (sizeChatAll < 60) {
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Первая оценка", String.valueOf(rate), Utils.getRange((long) sizeChatAll, 1));
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Первая оценка = (кол-во чатов)", Utils.getRange((long) sizeChatAll, 1), String.valueOf(rate));
            } else {
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Первая оценка", String.valueOf(rate), Utils.getRangeTwo((long) sizeChatAll, 30));
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Первая оценка = (кол-во чатов)", Utils.getRangeTwo((long) sizeChatAll, 30), String.valueOf(rate));
            }
        } else {
            // A stored RATE_APP marks this as the second rating; with RATE_TWO set, isRate never
            // asks again.
            Preference.getInstance().put(Preference.RATE_TWO, true);
            if (sizeChatAll < 180) {
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Повторная оценка", String.valueOf(rate), Utils.getRange((long) sizeChatAll, 3));
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Повторная оценка = (кол-во чатов)", Utils.getRange((long) sizeChatAll, 3), String.valueOf(rate));
            } else {
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Повторная оценка", String.valueOf(rate), Utils.getRangeTwo((long) sizeChatAll, 90));
                YandexMetricaUtils.event(R.string.metrica_section_rate, "Повторная оценка = (кол-во чатов)", Utils.getRangeTwo((long) sizeChatAll, 90), String.valueOf(rate));
            }
        }

        Preference.getInstance().put(Preference.RATE_APP, true);
        // The cast truncates, so a 3.5 rating is stored as 3.
        Preference.getInstance().put(Preference.RATE_NUMBER, (int) rate);
        Preference.getInstance().put(Preference.RATE_APP_TIME, System.currentTimeMillis() / 1000);
        Preference.getInstance().put(Preference.RATE_SHOW_COUNT, 0);
        // The callback runs only after every preference has been written.
        ratingResult.onRating(rate > 3.0f);
    }
}
