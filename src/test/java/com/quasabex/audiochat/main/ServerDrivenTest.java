/*
 * Drives the app through events started by the server or the system rather than by the user: bans
 * and chat blocks built from complaints, a forced-update error, a chat ended while the app is in
 * the background, push messages, network loss and native ads. Each test sets up state on the test
 * server through SecondUser connections, or feeds events and system callbacks straight into the
 * app, then polls the UI with Await.until until the expected dialog, notification or view appears.
 * mSent records what the app sends, mUsers holds every extra connection so closeUsers can close
 * it, and mDialogs keeps past chat ids in order. pastChats must run before complain, because
 * complain reads both lists by index.
 */
package com.quasabex.audiochat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.SecondUser;
import com.quasabex.audiochat.SentEvents;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.audiochat.chat.AudioChatFragment;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.ui.NativeMediaBanner;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.PushService;
import com.quasabex.audiochat.utils.ban.BanDialog;

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the server and the system drive around a chat: dialogs, notifications, push, network and ads. */
public class ServerDrivenTest extends AppTest {

    /**
     * Events the app sends, kept by type; tests read a count or the last one and often compare a
     * count taken before an action with one taken after it.
     */
    private final SentEvents mSent = SentEvents.plant();
    /**
     * Every connection opened through user(), in creation order; after pastChats the app user's
     * own connection is at index 0 and the peer of chat i is at index i + 1.
     */
    private final List<SecondUser> mUsers = new ArrayList<>();
    /**
     * Connection ids of past chats, where index i belongs to the peer at mUsers index i + 1.
     */
    private final List<String> mDialogs = new ArrayList<>();

    /**
     * Runs after each test and closes every registered connection, so no test leaves its peers
     * open.
     */
    @After
    public void closeUsers() {
        mUsers.forEach(SecondUser::close);
    }

    /**
     * A null id opens a connection with a fresh identity; any other id opens it as that user.
     * Either way the connection is registered for closeUsers.
     */
    private SecondUser user(String id) throws Exception {
        SecondUser user = id == null ? new SecondUser() : new SecondUser(id);
        mUsers.add(user);
        return user;
    }

    /** The app's user (by its id) has had chats with other users, who stay online. */
    private void pastChats(int count) throws Exception {
        // The id goes into Preference before startApp, so the app later registers as the same user
        // that had these chats; the random suffix keeps each test's chat history apart on the
        // server.
        String userId = "app-" + UUID.randomUUID();
        Preference.getInstance().put("user_id", userId);
        SecondUser self = user(userId);
        // In each round the user and a new peer both scan. The peer reads the connection id from
        // peer-connect, the user ends the chat, and the peer waits for peer-disconnect so that
        // chat is over before the next round begins.
        for (int i = 0; i < count; i++) {
            SecondUser other = user(null);
            self.scanForAnyone();
            other.scanForAnyone();
            String dialog = other.await("peer-connect").getString("connectionId");
            self.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", dialog).toString());
            other.await("peer-disconnect");
            mDialogs.add(dialog);
        }
        // Only the user's own connection closes, which frees the id for the app; the peers stay
        // open so they can still send complaints.
        self.close();
    }

    /** The peer of past chat number index complains about the app's user. */
    private void complain(int index) throws Exception {
        // For index 0 this sends from mUsers.get(1) about mDialogs.get(0), an abuse report that
        // does not block.
        mUsers.get(index + 1).send(new JSONObject().put("type", "abuse-report").put("connectionId", mDialogs.get(index))
                .put("block", false).put("abuseType", "1").toString());
    }

    @Test
    public void banShowsItsDialogAndStopsTheSearch() throws Exception {
        // All five complaints come from different peers and are sent before the app starts, so the
        // ban dialog is expected soon after startup.
        pastChats(5);
        for (int i = 0; i < 5; i++) {
            complain(i);
        }
        startApp();
        Await.until("ban dialog", () -> ShadowDialog.getLatestDialog() instanceof BanDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ban_ok).performClick();

        // BanDialogs shown so far are counted, so the wait below can require a new one caused by
        // the search attempt.
        long bans = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BanDialog).count();
        // Permissions are granted in advance so the search is not held up at a permission prompt;
        // runPermissionActivities inside the loop still handles any permission screen the app
        // opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.POST_NOTIFICATIONS);
        startSearch();
        Await.until("search stopped", () -> {
            runPermissionActivities();
            // The search counts as refused only when all three hold: exactly one stop-scan was
            // sent, the search screen is showing, and another ban dialog has appeared.
            return mSent.count("stop-scan") == 1 && screen() instanceof SearchFragment
                    && ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BanDialog).count() > bans;
        });
    }

    @Test
    public void chatBlockShowsTheCountdown() throws Exception {
        // Two complaints arrive before start and the third while the app is running, so the block
        // reaches the live app. The wait accepts text that contains a time such as 04:59, matched
        // by two digits, a colon and two digits.
        pastChats(3);
        complain(0);
        complain(1);
        startApp();
        complain(2);
        TextView countdown = mActivity.findViewById(R.id.trouble_info);
        Await.until("countdown", () -> countdown.getVisibility() == View.VISIBLE && countdown.getText().toString().matches(".*\\d\\d:\\d\\d.*"));
    }

    @Test
    public void updateNeededErrorShowsTheUpdateDialog() {
        startApp();
        // The replacement has no rule that sends 605: the event enters where the socket's do.
        app.getRepositoriesFacade().getServerRepository().subscribeEvents()
                .onNext(RetrofitApi.mGson.fromJson("{\"type\":\"error\",\"id\":605,\"description\":\"Update\"}", AbstractEvent.class));
        // The latest dialog may still be null before anything is shown. The check passes only when
        // an alert title equals the store_update_required string.
        Await.until("update dialog", () -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            return title != null && title.getText().toString().equals(app.getString(R.string.store_update_required));
        });
    }

    @Test
    public void chatEndedByThePeerInTheBackgroundIsNotified() throws Exception {
        searchFromApp();
        SecondUser peer = user(null);
        peer.scanForAnyone();
        String dialog = peer.await("peer-connect").getString("connectionId");
        Await.until("chat screen", () -> screen() instanceof AudioChatFragment);

        // pause comes before stop, as in the Android lifecycle, so the activity is in the
        // background when the peer ends the chat.
        mController.pause().stop();
        peer.send(new JSONObject().put("type", "peer-disconnect").put("connectionId", dialog).toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title string comes from the api module's resources, not the app's.
        String title = app.getString(com.quasabex.audiochat.api.R.string.notification_title_chat_end);
        // Polls every posted notification for one whose EXTRA_TITLE equals that title.
        Await.until("notification", () -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // The app returns to the foreground and must then show the disconnect screen for the chat
        // that ended.
        mController.start().resume();
        Await.until("disconnect screen", () -> screen() instanceof DisconnectFragment);
    }

    @Test
    public void pushTokenIsStoredAndAnAnalyticsPushIsShown() {
        // The service is created on its own, without any activity, as the system would create it.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.onNewToken("push-token-1");
        assertEquals("push-token-1", Preference.getInstance().getString(Preference.FCM_TOKEN));

        // As the system hands a data message to the messaging service.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra(AppMetricaMessagingService.PUSH_KEY, "1").putExtra("title", "New voices").putExtra("text", "Come and talk"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // There is no wait here, so the notification must already be posted when handleIntent
        // returns; it is the first one recorded.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New voices", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and talk", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void offlineShowsTheSnackbarAndTheAppReconnects() {
        startApp();
        // Baseline count; the reconnect is proven by a register sent after this point.
        int registers = mSent.count("register");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A snapshot of the registered callbacks; the same list receives both onLost and
        // onAvailable.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks());
        // The network goes, and the socket with it.
        callbacks.forEach(c -> c.onLost(connectivity.getActiveNetwork()));
        // Stopping the server repository drops the socket the way a lost network would.
        app.getRepositoriesFacade().getServerRepository().stop();
        String offline = app.getString(com.quasabex.base.R.string.message_no_internet);
        ViewGroup bottom = mActivity.findViewById(R.id.bottom_snackbar);
        Await.until("snackbar", () -> textIn(bottom, offline));
        // A rotation of 0 means the snackbar text is shown upright.
        assertEquals("upright", 0f, bottom.findViewById(com.google.android.material.R.id.snackbar_text).getRotation(), 0f);

        // When the same callbacks report the network back, the offline text must disappear and at
        // least one new register must follow.
        callbacks.forEach(c -> c.onAvailable(connectivity.getActiveNetwork()));
        Await.until("snackbar hidden", () -> !textIn(bottom, offline));
        Await.until("registered again", () -> mSent.count("register") > registers);
    }

    @Test
    public void nativeAdOnSearchAndChatScreensAndNoneForPremium() throws Exception {
        searchFromApp();
        View ads = mActivity.findViewById(R.id.ad_main_container);
        // The ad counts as shown only when the container is visible and holds a filled
        // NativeMediaBanner, first while searching and again on the chat screen.
        Await.until("ad while searching", () -> ads.getVisibility() == View.VISIBLE && nativeAdShown((ViewGroup) ads));
        SecondUser peer = user(null);
        peer.scanForAnyone();
        peer.await("peer-connect");
        Await.until("chat screen", () -> screen() instanceof AudioChatFragment);
        Await.until("ad in the chat", () -> ads.getVisibility() == View.VISIBLE && nativeAdShown((ViewGroup) ads));
    }

    @Test
    public void premiumUserSeesNoAd() throws Exception {
        // Only a test's own call makes a user premium on the server; the app learns it on register.
        String userId = "app-" + UUID.randomUUID();
        Preference.getInstance().put("user_id", userId);
        // The user is marked premium before startApp, so the register that startApp triggers
        // already carries the premium flag.
        SERVER.hub().markPremium(userId);
        startApp();
        // Waits until the stored preferences report premium before searching, so the ad decision
        // sees it.
        Await.until("premium", () -> Boolean.TRUE.equals(app.getRepositoriesFacade().getPreferencesRepository().getPreferencesEntity().getPremium()));
        grantAndSearch();
        View ads = mActivity.findViewById(R.id.ad_main_container);
        SecondUser peer = user(null);
        peer.scanForAnyone();
        peer.await("peer-connect");
        Await.until("chat screen", () -> screen() instanceof AudioChatFragment);
        // Passes if the container is hidden or holds no filled banner.
        assertTrue(ads.getVisibility() != View.VISIBLE || !nativeAdShown((ViewGroup) ads));
    }

    /**
     * Only the first visible NativeMediaBanner child decides the result, which is true only when
     * its native_title has text; an empty container or one without a visible banner gives false.
     */
    private static boolean nativeAdShown(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof NativeMediaBanner && child.getVisibility() == View.VISIBLE) {
                TextView title = child.findViewById(R.id.native_title);
                return title != null && title.getText().length() > 0;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose text is exactly equal to the given text. isShown
     * also requires every ancestor to be visible, so a hidden snackbar does not match.
     */
    private static boolean textIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        // The loop condition also checks instanceof, so a view that is not a ViewGroup has no
        // children to visit and gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (textIn(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
