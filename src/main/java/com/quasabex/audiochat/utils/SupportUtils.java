/*
 * Opens a mail composer for a support request, using the SupportModel's address, subject and
 * title. If no app handles the mailto intent, it falls back to a share chooser. An analytics event
 * is sent in both cases.
 */
package com.quasabex.audiochat.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.base.utils.StringUtils;

public class SupportUtils {

    public static void createIntent(MainActivity activity, final SupportModel model) {
        // The model's subject is a format pattern filled with the hash; for example "Request %s"
        // with hash "ab12" gives "Request ab12".
        final String subject = String.format(model.getSubject(), model.getHash());
        try {
            // Encoding keeps spaces and symbols in the subject from breaking the mailto URI.
            String uriText = String.format("mailto:%s?subject=%s", model.getMailTo(), Uri.encode(subject));
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, model.getMailTo());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setData(Uri.parse(uriText));
            // A chooser always resolves, so the mail app is looked up first.
            if (emailIntent.resolveActivity(activity.getPackageManager()) == null) {
                throw new ActivityNotFoundException();
            }
            activity.startActivity(Intent.createChooser(emailIntent, model.getTitle()));

        } catch (ActivityNotFoundException exception) {
            // The fallback uses the MIME type from a string resource with the same recipient,
            // subject and title, and offers any app that accepts that type.
            new ShareCompat.IntentBuilder(activity)
                    .setType(StringUtils.getString(R.string.billing_rfc_type))
                    .addEmailTo(model.getMailTo())
                    .setSubject(subject)
                    .setChooserTitle(model.getTitle())
                    .startChooser();
        }
        // Runs after either branch, so the click is counted even when the fallback is used.
        YandexMetricaUtils.event(R.string.metrica_section_ads, StringUtils.getString(R.string.billing_event_mail_click));
    }
}
