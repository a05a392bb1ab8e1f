/*
 * Starts MainActivity as the launcher would and checks the first screens: the search screen's
 * bottom tabs, its online label and age lists, and the privacy dialog with the policy page its
 * link opens. Both tests start through AppTest's startApp and wait with Await.until wherever a
 * server answer decides the UI.
 */
package com.quasabex.audiochat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.privacy.PrivacyActivity;
import com.quasabex.audiochat.privacy.PrivacyDialog;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.utils.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app as the launcher starts it, against the chat server replacement. */
public class StartTest extends AppTest {


    @Test
    public void launcherShowsTheSearchScreenWithTheServersAgesAndTalkingCount() {
        MainActivity activity = startApp();
        assertEquals(View.VISIBLE, activity.getBottomNavigation().getVisibility());
        assertEquals("voice chat and menu tabs", 2, activity.getBottomNavigation().getItemsCount());

        TextView online = activity.findViewById(R.id.search_online);
        // The label names the users talking now: nobody yet, though this user is online.
        String nobodyTalking = Html.fromHtml(app.getString(R.string.search_online, "0")).toString();
        Await.until("talking count", () -> online.getText().toString().equals(nobodyTalking));

        RecyclerView myAges = activity.findViewById(R.id.search_my_age);
        RecyclerView wishAges = activity.findViewById(R.id.search_wish_age);
        // Both age lists, the user's own age and the wished age, offer five ranges.
        assertEquals(5, myAges.getAdapter().getItemCount());
        assertEquals(5, wishAges.getAdapter().getItemCount());
    }

    @Test
    public void privacyIsAskedUntilAcceptedAndItsLinkOpensThePolicy() {
        MainActivity activity = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        TextView condition = dialog.findViewById(R.id.privacy_text_condition);
        Spanned text = (Spanned) condition.getText();
        // Clicking the first clickable span in the condition text must start PrivacyActivity,
        // which is read back through getNextStartedActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(condition);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent that was actually started, so its WebView shows
        // what the app loads; only the https scheme is checked.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        WebView page = privacy.findViewById(R.id.privacy_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));

        dialog.findViewById(R.id.privacy_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Acceptance is stored under the key privacy_accepted10.
        assertTrue(Preference.getInstance().getBoolean("privacy_accepted10", false));

        // After the reset only dialogs from the new search screen are recorded, and an accepted
        // privacy policy must not be asked for again.
        ShadowDialog.reset();
        activity.setFragment(SearchFragment.newInstance());
        Await.until("new search screen", () -> ShadowDialog.getLatestDialog() == null);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof PrivacyDialog));
    }
}
