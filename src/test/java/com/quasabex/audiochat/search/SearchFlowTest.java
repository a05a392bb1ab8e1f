/*
 * Starts searches from the search screen and checks the scan-for-peer and stop-scan events the app
 * sends, read back through mSent. The int arguments of searchFromApp and startSearch pick entries
 * from the wished-age list: in these tests entries 2 and 3 give peer ages starting at 22 and 26,
 * and all five entries together give no peerAges field at all. The tests also cover a refused
 * microphone permission, the fast search and the captcha the server asks for after five chats.
 */
package com.quasabex.audiochat.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.karumi.dexter.DexterActivity;
import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.SecondUser;
import com.quasabex.audiochat.SentEvents;
import com.quasabex.audiochat.utils.Preference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Setting up a search on the search screen and searching, against the chat server replacement. */
public class SearchFlowTest extends AppTest {

    private final SentEvents mSent = SentEvents.plant();

    @Test
    public void startSendsExactlyTheChosenCriteriaAndStopReturns() throws Exception {
        // In these runs the user side is MALE aged 18 to 21 and the wished peer is FEMALE; the two
        // chosen wished ages arrive as two separate ranges.
        mActivity = searchFromApp(2, 3);
        Await.until("scan", () -> mSent.last("scan-for-peer") != null);
        JSONObject criteria = mSent.last("scan-for-peer").getJSONObject("searchCriteria");
        assertEquals("MALE", criteria.getString("userSex"));
        assertEquals("FEMALE", criteria.getString("peerSex"));
        assertEquals(18, criteria.getJSONObject("userAge").getInt("from"));
        assertEquals(21, criteria.getJSONObject("userAge").getInt("to"));
        assertEquals(2, criteria.getJSONArray("peerAges").length());
        assertEquals(22, criteria.getJSONArray("peerAges").getJSONObject(0).getInt("from"));
        assertEquals(26, criteria.getJSONArray("peerAges").getJSONObject(1).getInt("from"));

        // Stopping returns to the search screen after exactly one stop-scan.
        mActivity.findViewById(R.id.search_process_stop).performClick();
        Await.until("search screen", () -> screen() instanceof SearchFragment);
        assertEquals(1, mSent.count("stop-scan"));
    }

    @Test
    public void everyWishedAgeMeansNoAgeFilter() throws Exception {
        // Choosing all five wished ages leaves out peerAges entirely rather than sending five
        // ranges.
        mActivity = searchFromApp(0, 1, 2, 3, 4);
        Await.until("scan", () -> mSent.last("scan-for-peer") != null);
        JSONObject criteria = mSent.last("scan-for-peer").getJSONObject("searchCriteria");
        assertFalse(criteria.has("peerAges"));
        assertEquals(18, criteria.getJSONObject("userAge").getInt("from"));
    }

    @Test
    public void refusedMicrophoneStopsAtTheExplanation() {
        mActivity = startApp();
        // The search starts without any granted permission. The latest dialog is kept so the wait
        // below can detect a different dialog appearing.
        startSearch(2, 3);
        Dialog rules = ShadowDialog.getLatestDialog();
        // Dexter's activity is built from the intent the app started and then given a denied
        // result; -1 is PackageManager.PERMISSION_DENIED.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        Await.until("explanation", () -> ShadowDialog.getLatestDialog() != rules);
        assertTrue(screen() instanceof SearchFragment);
        // The search screen stays, and no scan is ever sent.
        assertNull(mSent.last("scan-for-peer"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_launch_app_settings_button).performClick();
        // The settings screen is opened for a result, so the app is notified when the user comes
        // back from it.
        Intent settings = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("the result waits for the user's return", 0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void fastSearchDropsTheFiltersAfterSearchSuccess() throws Exception {
        mActivity = searchFromApp(2, 3);
        View fast = mActivity.findViewById(R.id.search_process_fast_run);
        // The fast-search button appears only some time into the search, so the test waits for it
        // before clicking.
        Await.until("fast search offered", () -> fast.getVisibility() == View.VISIBLE);
        fast.performClick();
        // The fast search ends the first scan with one stop-scan and sends a second scan-for-peer
        // with ANY on both sides.
        Await.until("fast scan", () -> mSent.count("scan-for-peer") == 2);
        JSONObject criteria = mSent.last("scan-for-peer").getJSONObject("searchCriteria");
        assertEquals("ANY", criteria.getString("userSex"));
        assertEquals("ANY", criteria.getString("peerSex"));
        assertEquals(1, mSent.count("stop-scan"));
    }

    @Test
    public void captchaAnswerGoesBackAsTokenAndAWrongOneIsAskedAgain() throws Exception {
        // The server asks for a captcha after five chats of a user.
        String userId = "captcha-" + UUID.randomUUID();
        Preference.getInstance().put("user_id", userId);
        // Try-with-resources closes both connections after the five chats, which frees the id for
        // the app.
        try (SecondUser self = new SecondUser(userId); SecondUser other = new SecondUser()) {
            // Same round as in the other tests: both scan, the user ends the chat, and the peer
            // waits for peer-disconnect.
            for (int chat = 0; chat < 5; chat++) {
                self.scanForAnyone();
                other.scanForAnyone();
                String dialog = other.await("peer-connect").getString("connectionId");
                self.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", dialog).toString());
                other.await("peer-disconnect");
            }
        }
        mActivity = searchFromApp(2, 3);
        View captcha = mActivity.findViewById(R.id.captcha_container);
        Await.until("captcha", () -> captcha.getVisibility() == View.VISIBLE);

        ((EditText) mActivity.findViewById(R.id.captcha_text)).setText("wrong");
        mActivity.findViewById(R.id.captcha_button).performClick();
        // The typed answer travels in a second scan-for-peer as its token, with tokenType IMAGE.
        Await.until("answer sent", () -> mSent.count("scan-for-peer") == 2);
        assertEquals("wrong", mSent.last("scan-for-peer").getString("token"));
        assertEquals("IMAGE", mSent.last("scan-for-peer").getString("tokenType"));
        // A wrong answer shows the captcha again together with a toast, whose text is checked for
        // a fixed fragment.
        Await.until("asked again", () -> captcha.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("капч"));
    }
}
