package com.quasabex.audiochat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.AudioApplication;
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


    static MainActivity launch(AudioApplication app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Await.until("search screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment);
        return activity;
    }

    @Test
    public void launcherShowsTheSearchScreenWithTheServersAgesAndOnlineCount() {
        MainActivity activity = launch(app);
        assertEquals(View.VISIBLE, activity.getBottomNavigation().getVisibility());
        assertEquals("voice chat and menu tabs", 2, activity.getBottomNavigation().getItemsCount());

        TextView online = activity.findViewById(R.id.search_online);
        Await.until("online count", () -> online.getText().toString().matches(".*\\d.*"));

        // Robolectric builds the first screen slowly, so the first registration may come before
        // the search screen listens; the app registers again on each reconnect.
        app.getRepositoriesFacade().getServerRepository().reconnect();
        RecyclerView myAges = activity.findViewById(R.id.search_my_age);
        RecyclerView wishAges = activity.findViewById(R.id.search_wish_age);
        Await.until("age ranges", () -> myAges.getAdapter().getItemCount() > 1);
        assertEquals(myAges.getAdapter().getItemCount(), wishAges.getAdapter().getItemCount());
    }

    @Test
    public void privacyIsAskedUntilAcceptedAndItsLinkOpensThePolicy() {
        MainActivity activity = launch(app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        TextView condition = dialog.findViewById(R.id.privacy_text_condition);
        Spanned text = (Spanned) condition.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(condition);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        WebView page = privacy.findViewById(R.id.privacy_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));

        dialog.findViewById(R.id.privacy_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Preference.getInstance().getBoolean("privacy_accepted10", false));

        ShadowDialog.reset();
        activity.setFragment(SearchFragment.newInstance());
        Await.until("new search screen", () -> ShadowDialog.getLatestDialog() == null);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof PrivacyDialog));
    }
}
