package com.quasabex.audiochat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/** The menu tab: rules, text chat app, help, settings and billing, against the chat server replacement. */
public class MenuTest extends AppTest {

    /**
     * BillingClient keeps its test purchases in a static field, so a purchase set by one test
     * would still answer queryPurchasesAsync in the next; clearing it after each test makes every
     * test start with none.
     */
    @After
    public void noPurchases() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** A tap; ButterKnife takes one tap at a time, until the main looper has run. */
    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // The condition holds at once, so the wait adds no check of its own; it is kept so the
        // tap's posted work has run before the next tap, as the note above requires.
        Await.until("tap handled", () -> true);
    }

    private void openMenu() {
        mActivity.setItemBottomNavigation(MainActivity.BottomMenu.MENU, true);
        // Polls screen() until it is a MenuFragment, so callers can tap menu rows as soon as this
        // returns.
        Await.until("menu", () -> screen() instanceof MenuFragment);
    }

    private void back() {
        // Goes back the way the system back key would; the wait assumes the screen below is the
        // menu, so back() only suits sub-screens opened from it.
        mActivity.getOnBackPressedDispatcher().onBackPressed();
        Await.until("menu", () -> screen() instanceof MenuFragment);
    }

    private Intent nextStarted() {
        Await.until("started activity", () -> true);
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // activity can be read once; where a test must wait for one it polls
        // peekNextStartedActivity, which leaves it in place.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreenOrDialog() {
        startApp();
        openMenu();

        // Settings and billing open as fragments and are left with back(); rules, the text chat
        // app and help open a dialog or start an activity instead and leave the menu in place.
        click(R.id.mf_settings);
        Await.until("settings", () -> screen() instanceof SettingsFragment);
        back();
        click(R.id.mf_billing);
        Await.until("billing", () -> screen() instanceof BillingFragment);
        back();

        click(R.id.mf_rules);
        // The rules dialog shows the stored rules_content preference in the standard message view,
        // and the text must match it exactly.
        TextView rules = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Preference.getInstance().getString("rules_content"), rules.getText().toString());

        click(R.id.mf_ad_text_chat);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The app link is a view intent whose data ends with the text chat app's package name.
        assertTrue(market.getDataString().endsWith("com.quasabex.talk"));

        click(R.id.mf_help);
        Await.until("share without a mail app", () -> shadowOf(app).peekNextStartedActivity() != null);
        // With no app that handles mailto, the started intent carries an ACTION_SEND share intent
        // in EXTRA_INTENT, which the test unwraps.
        assertEquals(Intent.ACTION_SEND, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // A made-up activity with an ACTION_SENDTO mailto filter is registered so the second tap
        // on help finds a mail app; the DEFAULT category is added because implicit intents resolve
        // only to filters that declare it.
        ComponentName mailApp = new ComponentName("mail.example", "mail.example.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        click(R.id.mf_help);
        Await.until("support mail", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The second tap builds a mailto intent to the support address, and its subject must end
        // in "id " followed by a token without spaces.
        assertTrue(mail.getDataString().startsWith("mailto:support@voice.example"));
        assertTrue("the subject carries the hash", mail.getStringExtra(Intent.EXTRA_SUBJECT).matches(".*id \\S+"));
    }

    @Test
    public void settingsAreStoredAndTheThemeSwitchChangesNightMode() {
        startApp();
        openMenu();
        click(R.id.mf_settings);
        Await.until("settings", () -> screen() instanceof SettingsFragment);
        // Each row tap flips one switch: end sound and start vibration, both read with true as
        // fallback, come back false.
        click(R.id.llChatEndSound);
        click(R.id.llChatStartVibro);
        back();
        assertFalse(Preference.getInstance().getBoolean("sound_chat_end", true));
        assertFalse(Preference.getInstance().getBoolean("vibro_chat_start", true));
        // sound_chat_start is read with false as fallback yet returns true, so a value is stored
        // for it even though its row was never tapped.
        assertTrue(Preference.getInstance().getBoolean("sound_chat_start", false));
        click(R.id.mf_settings);
        Await.until("settings", () -> screen() instanceof SettingsFragment);
        // Reopening settings shows the stored off state in the end-sound checkbox.
        assertFalse(((android.widget.CompoundButton) mActivity.findViewById(R.id.cbChatEndSound)).isChecked());

        click(R.id.llThemeDark);
        // The dark row starts ThemeAnimationActivity rather than switching the theme in place;
        // Robolectric only records that start, so the test builds the activity from the captured
        // intent and runs setup until night mode turns on.
        Intent reveal = nextStarted();
        assertEquals(ThemeAnimationActivity.class.getName(), reveal.getComponent().getClassName());
        Robolectric.buildActivity(ThemeAnimationActivity.class, reveal).setup();
        Await.until("night mode", () -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        // theme_current is read with LIGHT as fallback, so getting DARK proves the choice was
        // stored.
        assertEquals(ThemeType.DARK, Preference.getInstance().getInteger("theme_current", ThemeType.LIGHT));
    }

    @Test
    public void billingShowsTheProductsWithStorePricesAndABuyEndsUnpaid() {
        startApp();
        openMenu();
        click(R.id.mf_billing);
        Await.until("billing", () -> screen() instanceof BillingFragment);
        TextView week = mActivity.findViewById(R.id.billing_pay_week_amount);
        TextView month = mActivity.findViewById(R.id.billing_pay_month_amount);
        TextView year = mActivity.findViewById(R.id.billing_pay_year_amount);
        Await.until("products", () -> year.getText().toString().startsWith("$"));
        assertEquals("$1.99", week.getText().toString());
        assertEquals("$4.99", month.getText().toString());
        assertEquals("$29.99", year.getText().toString());

        click(R.id.billing_pay_week);
        Await.until("store answered", () -> true);
        assertFalse(app.getRepositoriesFacade().getPreferencesRepository().getPreferencesEntity().getPremium());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.billing_pay_week).getVisibility());
        assertEquals(app.getString(R.string.billing_not_paid), ((TextView) mActivity.findViewById(R.id.billing_pay)).getText().toString());
    }

    @Test
    public void aPurchaseIsReportedUnpaidAndPremiumFromTheServerShowsAsPaid() {
        // Only a test can make the billing stand-in hold a purchase, and the server a user premium.
        String token = "token-" + UUID.randomUUID();
        // An unacknowledged month purchase with a fresh token is set before startApp, so the app's
        // first purchase query already returns it.
        BillingClient.setTestPurchases(List.of(new Purchase("voice_premium_month", token, false)));
        startApp();
        // Room is not read on the main thread.
        Await.until("purchase reported", () -> CompletableFuture.supplyAsync(
                () -> app.getRepositoriesFacade().getDatabaseRepository().existPurchaseToken(token)).join());
        // Once the token is stored the user is still not premium; the flag waits on the server.
        assertFalse(app.getRepositoriesFacade().getPreferencesRepository().getPreferencesEntity().getPremium());

        // The app is not told directly: the test polls the premium flag in the app's preferences
        // until it turns true.
        SERVER.hub().markPremium(Preference.getInstance().getString("user_id"));
        Await.until("purchase-changed", () -> Boolean.TRUE.equals(app.getRepositoriesFacade().getPreferencesRepository().getPreferencesEntity().getPremium()));
        openMenu();
        click(R.id.mf_billing);
        Await.until("billing", () -> screen() instanceof BillingFragment);
        // With premium set, the billing screen shows billing_paid and hides the week button.
        assertEquals(app.getString(R.string.billing_paid), ((TextView) mActivity.findViewById(R.id.billing_pay)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.billing_pay_week).getVisibility());
    }
}
