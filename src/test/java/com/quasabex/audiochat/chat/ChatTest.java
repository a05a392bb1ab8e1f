/*
 * Drives a full voice chat between the app on Robolectric and a SecondUser on the chat server
 * replacement. chatWith starts the search, lets the peer scan, and plays the peer's half of the
 * offer and answer exchange through negotiate. It then sends one ICE candidate and waits until the
 * app reports media flowing. Later steps use the connection id kept in mDialog. SentEvents,
 * planted when each test instance is made, shows what the app sent. The tests then press the
 * chat's controls and check the server events and screens that follow.
 */
package com.quasabex.audiochat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.SecondUser;
import com.quasabex.audiochat.SentEvents;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.webrtc.AppRTCAudioManager;
import com.skydoves.powermenu.PowerMenuItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A voice chat with a second user on the chat server replacement. */
public class ChatTest extends AppTest {

    /**
     * A minimal session description with a single audio section. Both offers and answers from the
     * peer reuse it.
     */
    private static final String SDP = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n";

    /**
     * JUnit makes a new instance per test, so each test starts with a fresh collector and no
     * events from earlier tests.
     */
    private final SentEvents mSent = SentEvents.plant();
    /**
     * The connection id from the peer's peer-connect. It is set in chatWith and put in every event
     * the peer sends about this chat.
     */
    private String mDialog;

    /**
     * Builds the JSON text the peer sends as the "offer" or "answer" value: a JSON object
     * serialized into a string field.
     */
    private static String description(String type) throws Exception {
        return new JSONObject().put("type", type).put("sdp", SDP).toString();
    }

    /** Searches, gets paired with the peer, which answers as the app does, until media flows. */
    private void chatWith(SecondUser peer) throws Exception {
        searchFromApp();
        peer.scanForAnyone();
        JSONObject connect = peer.await("peer-connect");
        // The peer's id is taken because the server gives both sides the same connection id.
        mDialog = connect.getString("connectionId");
        // The chat screen must exist before negotiating, so the offer or answer is handled by the
        // chat and not lost.
        Await.until("chat screen", () -> screen() instanceof AudioChatFragment);
        negotiate(peer, connect);
        // A host candidate on the loopback address. The peer sends it wrapped twice: candidate
        // JSON inside an object, serialized into the event's "candidate" string.
        JSONObject candidate = new JSONObject().put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 40000 typ host")
                .put("sdpMid", "0").put("sdpMLineIndex", 0);
        peer.send(new JSONObject().put("type", "ice-candidate").put("connectionId", mDialog)
                .put("candidate", new JSONObject().put("candidate", candidate).toString()).toString());
        // stream-received is the app's own report that media is flowing, sent to the server after
        // the candidate is applied.
        Await.until("stream received", () -> mSent.last("stream-received") != null);
    }

    /** The peer offers or answers, as its peer-connect's role says. */
    private void negotiate(SecondUser peer, JSONObject connect) throws Exception {
        // The server picked the initiator. If it is the peer, the app must reply with an answer.
        // Otherwise the app offers first and the peer replies.
        if (connect.getBoolean("initiator")) {
            peer.send(new JSONObject().put("type", "offer").put("connectionId", mDialog).put("offer", description("offer")).toString());
            peer.await("answer");
        } else {
            peer.await("offer");
            peer.send(new JSONObject().put("type", "answer").put("connectionId", mDialog).put("answer", description("answer")).toString());
        }
    }

    private void chatStartedAMinuteAgo() {
        app.getRepositoriesFacade().getPreferencesRepository().savePreferences(entity -> {
            // Start time is stored in seconds. Moving it 61 s back means a now of 1000000 s stores
            // 999939, so the app treats the chat as more than a minute old.
            entity.setStartChatTime(System.currentTimeMillis() / 1000 - 61);
            return entity;
        }).blockingGet();
    }

    @Test
    public void offerAnswerAndCandidatesConnectTheChat() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // The app reports the stream for the same connection it was paired on.
            assertEquals(mDialog, mSent.last("stream-received").getString("connectionId"));
            // The app has also sent at least one candidate of its own to the peer.
            peer.await("ice-candidate");
            TextView time = mActivity.findViewById(R.id.chat_talk_time);
            // The timer must show 00:01 to 00:09, so it has started counting from zero.
            Await.until("timer", () -> time.getText().toString().matches("00:0[1-9]"));
        }
    }

    @Test
    public void aRotationKeepsTheChatsService() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // Drains the stopped services recorded so far, so the check after recreating sees only
            // what the rotation stopped.
            while (shadowOf(app).getNextStoppedService() != null) {
                // services stopped before the chat
            }
            mActivity = mController.recreate().get();
            // Nothing stopped during recreation, so the chat's service outlived the activity.
            assertNull(shadowOf(app).getNextStoppedService());
        }
    }

    @Test
    public void troubleReconnectsBothSidesThroughTurnOnly() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // Candidates sent so far. The relay candidates are counted on top of this number.
            int candidates = mSent.count("ice-candidate");
            // The peer reports trouble. The server answers with a new peer-connect for the same
            // connection, this time marked relay.
            peer.send(new JSONObject().put("type", "peer-trouble").put("connectionId", mDialog).toString());
            JSONObject connect = peer.await("peer-connect");
            assertTrue(connect.getBoolean("relay"));
            assertEquals(mDialog, connect.getString("connectionId"));
            // The app builds a new connection: a new offer or answer, and relay candidates only.
            negotiate(peer, connect);
            // Exactly two new candidates are expected, and the last one must be a relay candidate.
            Await.until("new candidates", () -> mSent.count("ice-candidate") >= candidates + 2);
            assertEquals("the two relay candidates", candidates + 2, mSent.count("ice-candidate"));
            assertTrue(mSent.last("ice-candidate").getString("candidate").contains("typ relay"));
        }
    }

    @Test
    public void muteAfterAMinuteAndThePeersMute() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            View mute = mActivity.findViewById(R.id.chat_mute);
            mute.performClick();
            // One peer-mute, the unmuted state sent when media started, was sent before the click.
            // A count still at 1 shows the click inside the first minute sent nothing.
            assertEquals("not in the first minute", 0, mSent.count("peer-mute") - 1);

            chatStartedAMinuteAgo();
            TextView time = mActivity.findViewById(R.id.chat_talk_time);
            // Waiting for the timer's minute makes the app re-read the moved start time before the
            // second click.
            Await.until("a minute on the timer", () -> time.getText().toString().startsWith("01:"));
            mute.performClick();
            // The peer may first receive the earlier unmuted state. The loop awaits peer-mute
            // events until one says muted.
            while (!peer.await("peer-mute").getBoolean("muted")) {
                // the unmuted state sent when media started flowing
            }

            // The peer's own mute comes back the other way and must change the chat's status line.
            peer.send(new JSONObject().put("type", "peer-mute").put("connectionId", mDialog).put("muted", true).toString());
            TextView status = mActivity.findViewById(R.id.chat_status);
            Await.until("peer's mute shown", () -> status.getText().toString().equals(app.getString(R.string.chat_peer_mute)));
        }
    }

    @Test
    public void audioOutputMenuSwitchesTheDevice() throws Exception {
        // Set before chatWith, so telephony is already in place when the chat sets up its audio.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // Speakerphone is on as soon as the chat is up, before any menu choice.
            assertTrue("speaker by default", audio.isSpeakerphoneOn());

            mActivity.findViewById(R.id.chat_device).performClick();
            Await.until("device menu", () -> shadowOf(app).getLatestPopupWindow() != null);
            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            // The popup's list is found by walking its content view, since the menu is a PowerMenu
            // inside a PopupWindow.
            ListView items = listIn(menu.getContentView());
            int earpiece = -1;
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                // Items are matched by their tag, the audio device, and not by position. The
                // earpiece's index, if listed more than once, is the last one.
                if (((PowerMenuItem) items.getAdapter().getItem(i)).tag == AppRTCAudioManager.AudioDevice.EARPIECE) {
                    earpiece = i;
                }
            }
            items.performItemClick(null, earpiece, earpiece);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.until("earpiece", () -> !audio.isSpeakerphoneOn());
        }
    }

    @Test
    public void endingAsksThenShowsTheDisconnectScreenWhereANewSearchStarts() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            mActivity.findViewById(R.id.chat_disconnect).performClick();
            mActivity.getWindow().getDecorView().findViewById(com.quasabex.base.R.id.btn_yes).performClick();
            // Ending the chat sends peer-disconnect for this connection, and the peer receives it
            // through the server.
            assertEquals(mDialog, peer.await("peer-disconnect").getString("connectionId"));
            Await.until("disconnect screen", () -> screen() instanceof DisconnectFragment);

            // Scans sent before the button. Exactly one more must follow the click.
            int scans = mSent.count("scan-for-peer");
            mActivity.findViewById(R.id.disconnect_run_search).performClick();
            // Both conditions must hold: the search-in-progress screen and one new scan-for-peer.
            Await.until("new search", () -> screen() instanceof SearchProcessFragment && mSent.count("scan-for-peer") == scans + 1);
        }
    }

    @Test
    public void thePeerEndingShowsTheDisconnectScreen() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // The peer ends the chat itself. The app has to react to the server event alone,
            // without any click.
            peer.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", mDialog).toString());
            Await.until("disconnect screen", () -> screen() instanceof DisconnectFragment);
        }
    }

    @Test
    public void complaintWithAServerReasonAndBlockAreReported() throws Exception {
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            // The reason's text comes from the server's own config, the second report reason it
            // sent at registration.
            String reason = peer.first("registered").getJSONObject("config").getJSONArray("reportReasons").getJSONObject(1).getString("name");

            mActivity.findViewById(R.id.chat_alert).performClick();
            // The chat's alert button opens a first list, and its row 0 leads to the list of
            // server reasons.
            clickRow(0);
            RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(com.quasabex.base.R.id.report_reasons);
            layout(reasons);
            // Row 1 of that list must show the same reason name as the server's config entry at
            // index 1.
            TextView row = reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(com.quasabex.base.R.id.reason_button);
            assertEquals(reason, row.getText().toString());
            reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
            Await.until("complaint", () -> mSent.last("abuse-report") != null);
            JSONObject complaint = mSent.last("abuse-report");
            assertEquals(mDialog, complaint.getString("connectionId"));
            // The complaint itself does not block. abuseType is sent as a string.
            assertFalse(complaint.getBoolean("block"));
            assertEquals("2", complaint.getString("abuseType"));

            // A complaint in a chat ends it; on the disconnect screen only the block is offered.
            Await.until("disconnect screen", () -> screen() instanceof DisconnectFragment);
            assertEquals(mActivity.getString(R.string.disconnect_report_block),
                    ((TextView) mActivity.findViewById(R.id.disconnect_report_text)).getText().toString());
            mActivity.findViewById(R.id.disconnect_report).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The block is a second abuse-report for the same connection, now with block true.
            Await.until("block", () -> mSent.count("abuse-report") == 2);
            assertTrue(mSent.last("abuse-report").getBoolean("block"));
            assertEquals(mDialog, mSent.last("abuse-report").getString("connectionId"));
        }
    }

    @Test
    public void afterALongChatTheRatingThenTheInterstitialAndTheRemoveAdsOfferLeadingToBilling() throws Exception {
        // Four long chats and two chats before this one: the fifth long chat asks for a rating
        // (Remote Config: audiochat_chat_rating_count 5) and the third chat gets an ad
        // (audiochat_ad_full_new_user_delay 3).
        Preference.getInstance().put(Preference.COUNT_CHAT_RATING_ALL, 4);
        Preference.getInstance().put(Preference.COUNT_CHAT_ALL, 2);
        try (SecondUser peer = new SecondUser()) {
            chatWith(peer);
            chatStartedAMinuteAgo();
            peer.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", mDialog).toString());
            Await.until("disconnect screen", () -> screen() instanceof DisconnectFragment);
            View decor = mActivity.getWindow().getDecorView();
            // The rating dialog opens on the disconnect screen only because the counters were
            // preset before the chat.
            Await.until("rating", () -> decor.findViewById(R.id.dialog_ratingbar) != null);
            ((RatingBar) decor.findViewById(R.id.dialog_ratingbar)).setRating(5);
            // Stars changed before the store opens are not a second rating.
            ((RatingBar) decor.findViewById(R.id.dialog_ratingbar)).setRating(4);
            // The dialog closes after the rating, and RATE_TWO is still false afterwards.
            Await.until("rated", () -> decor.findViewById(R.id.dialog_ratingbar) == null);
            assertFalse(Preference.getInstance().getBoolean(Preference.RATE_TWO, false));

            // The interstitial shows before the search screen; its own screen covers the app until
            // dismissed. The remove-ads offer comes only after an ad was shown.
            mActivity.findViewById(R.id.disconnect_change_filters).performClick();
            // Only idles the main looper once, so the work started by the click runs.
            Await.until("ad handled", () -> true);
            // Pausing and resuming the activity stands in for leaving the ad's own screen and
            // coming back.
            mController.pause().resume();
            // The offer dialog is found by its buy button on the latest dialog, on top of the
            // search screen.
            Await.until("search screen with the offer", () -> screen() instanceof SearchFragment
                    && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ads_buy) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ads_buy).performClick();
            Await.until("billing", () -> screen() instanceof BillingFragment);
        }
    }

    /**
     * Depth-first search through the view tree. It returns the first ListView met, or null if
     * there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Views that are not ViewGroups have no children, so the loop ends at once for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Always reads the latest dialog, so each call works on whichever dialog the previous click
     * opened.
     */
    private static void clickRow(int position) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(com.quasabex.base.R.id.report_reasons);
        layout(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The condition is already true, so this only idles the main looper once, letting the
        // dialog opened by the click appear.
        Await.until("next dialog", () -> true);
    }
}
