package com.quasabex.audiochat.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.SecondUser;
import com.quasabex.audiochat.SentEvents;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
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
    private MainActivity mActivity;

    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private void clickAge(int list, int position) {
        RecyclerView ages = mActivity.findViewById(list);
        ages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        ages.layout(0, 0, 1080, ages.getMeasuredHeight());
        ages.findViewHolderForAdapterPosition(position).itemView.performClick();
        Await.until("age saved", () -> true);
    }

    /** Accepts privacy, picks MALE looking for FEMALE and presses start; the rules are accepted. */
    private void startSearch() {
        mActivity = startApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_confirm).performClick();
        mActivity.findViewById(R.id.search_your_male).performClick();
        mActivity.findViewById(R.id.search_interlocutor_female).performClick();
        clickAge(R.id.search_my_age, 1);
        clickAge(R.id.search_wish_age, 2);
        clickAge(R.id.search_wish_age, 3);
        mActivity.findViewById(R.id.search_start).performClick();

        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) rules.findViewById(R.id.dialog_confirm_rules_checkbox)).setChecked(true);
        rules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void grantAndSearch() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        startSearch();
        Await.until("searching", () -> {
            runPermissionActivities();
            return screen() instanceof SearchProcessFragment && mSent.last("scan-for-peer") != null;
        });
    }

    @Test
    public void startSendsExactlyTheChosenCriteriaAndStopReturns() throws Exception {
        grantAndSearch();
        JSONObject criteria = mSent.last("scan-for-peer").getJSONObject("searchCriteria");
        assertEquals("MALE", criteria.getString("userSex"));
        assertEquals("FEMALE", criteria.getString("peerSex"));
        assertEquals(18, criteria.getJSONObject("userAge").getInt("from"));
        assertEquals(21, criteria.getJSONObject("userAge").getInt("to"));
        assertEquals(2, criteria.getJSONArray("peerAges").length());
        assertEquals(22, criteria.getJSONArray("peerAges").getJSONObject(0).getInt("from"));
        assertEquals(26, criteria.getJSONArray("peerAges").getJSONObject(1).getInt("from"));

        mActivity.findViewById(R.id.search_process_stop).performClick();
        Await.until("search screen", () -> screen() instanceof SearchFragment);
        assertEquals(1, mSent.count("stop-scan"));
    }

    @Test
    public void refusedMicrophoneStopsAtTheExplanation() {
        startSearch();
        Dialog rules = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        Await.until("explanation", () -> ShadowDialog.getLatestDialog() != rules);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_launch_app_settings_button));
        assertTrue(screen() instanceof SearchFragment);
        assertNull(mSent.last("scan-for-peer"));
    }

    @Test
    public void fastSearchDropsTheFiltersAfterSearchSuccess() throws Exception {
        grantAndSearch();
        View fast = mActivity.findViewById(R.id.search_process_fast_run);
        Await.until("fast search offered", () -> fast.getVisibility() == View.VISIBLE);
        fast.performClick();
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
        try (SecondUser self = new SecondUser(userId); SecondUser other = new SecondUser()) {
            for (int chat = 0; chat < 5; chat++) {
                self.scanForAnyone();
                other.scanForAnyone();
                String dialog = other.await("peer-connect").getString("connectionId");
                self.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", dialog).toString());
                other.await("peer-disconnect");
            }
        }
        grantAndSearch();
        View captcha = mActivity.findViewById(R.id.captcha_container);
        Await.until("captcha", () -> captcha.getVisibility() == View.VISIBLE);

        ((EditText) mActivity.findViewById(R.id.captcha_text)).setText("wrong");
        mActivity.findViewById(R.id.captcha_button).performClick();
        Await.until("answer sent", () -> mSent.count("scan-for-peer") == 2);
        assertEquals("wrong", mSent.last("scan-for-peer").getString("token"));
        assertEquals("IMAGE", mSent.last("scan-for-peer").getString("tokenType"));
        Await.until("asked again", () -> captcha.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("капч"));
    }
}
