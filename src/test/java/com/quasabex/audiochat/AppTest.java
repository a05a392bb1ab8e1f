/*
 * Base for Robolectric end-to-end tests of the audio chat app. A static block starts the in-JVM
 * ChatServer once. startApp launches MainActivity and waits until the app is registered and the
 * age ranges have loaded. The search helpers fill in and submit the search form, granting
 * permissions and running Dexter's activity until the search-in-progress screen shows. endApp ends
 * the activity and the server connection and clears logging, preferences and singletons, so the
 * next test starts afresh.
 */
package com.quasabex.audiochat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import chatserver.ChatServer;
import chatserver.Settings;

import com.karumi.dexter.DexterActivity;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.privacy.PrivacyDialog;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.utils.InstallerUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.ThemeHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A test of the app as the manifest starts it. Robolectric makes a new application for each
 * test but keeps the app's own singletons; they are dropped after each test, and the app's
 * connection to the chat server is closed. The chat server replacement runs in this JVM, started
 * once for all tests with stubs/server/server.properties.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ChatServer SERVER;

    static {
        try {
            // A start failure fails class initialisation, so every test in a subclass errors
            // rather than running without a server.
            SERVER = ChatServer.start(Settings.fromArgs());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A field initializer, so each test instance holds the application Robolectric made for that
     * test.
     */
    protected final AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();
    protected MainActivity mActivity;
    protected ActivityController<MainActivity> mController;

    /** Starts MainActivity as the launcher does and waits until the search screen has the server's ages. */
    protected MainActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start and resume, as a real launch would.
        mController = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = mController.get();
        mActivity = activity;
        Await.until("search screen", () -> screen() instanceof SearchFragment);
        // Robolectric builds the first screen slowly, so the first registration may come before
        // the search screen listens; the app registers again on each reconnect.
        AtomicBoolean registered = new AtomicBoolean();
        // Subscribes before reconnect, so the registration that follows is the one observed.
        app.getRepositoriesFacade().getCommunicationRepository().getRegisteredEvent().subscribe(event -> registered.set(true));
        app.getRepositoriesFacade().getServerRepository().reconnect();
        // Also waits until Preference holds rules_content.
        Await.until("registered", () -> registered.get() && Preference.getInstance().contains("rules_content"));
        RecyclerView myAges = activity.findViewById(R.id.search_my_age);
        // More than one item, so position 1, which startSearch picks, exists.
        Await.until("age ranges", () -> myAges.getAdapter().getItemCount() > 1);
        return activity;
    }

    protected Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Lays a list out on a phone-sized width, so that its rows exist. */
    protected static void layout(RecyclerView list) {
        // Exactly 1080 wide and at most 1920 high; layout then uses the measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private void clickAge(int list, int position) {
        RecyclerView ages = mActivity.findViewById(list);
        layout(ages);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // hence the layout call first.
        ages.findViewHolderForAdapterPosition(position).itemView.performClick();
        // As in endApp, a condition that is already true only lets queued work run, here the
        // handling of the click.
        Await.until("age saved", () -> true);
    }

    /**
     * On the search screen: accepts privacy, picks MALE, age 18-21, looking for FEMALE of the wish
     * age ranges at these positions (none: any age), presses start and accepts the rules.
     */
    protected void startSearch(int... wishAges) {
        // Confirms only a privacy dialog that is showing, so this works whether it appeared or
        // not.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog && d.isShowing())
                .forEach(d -> d.findViewById(R.id.privacy_confirm).performClick());
        mActivity.findViewById(R.id.search_your_male).performClick();
        mActivity.findViewById(R.id.search_interlocutor_female).performClick();
        clickAge(R.id.search_my_age, 1);
        for (int position : wishAges) {
            clickAge(R.id.search_wish_age, position);
        }
        mActivity.findViewById(R.id.search_start).performClick();

        // The rules dialog has to be the latest dialog shown after start is pressed.
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) rules.findViewById(R.id.dialog_confirm_rules_checkbox)).setChecked(true);
        rules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Starts the app and a search, with the permissions granted. */
    protected MainActivity searchFromApp(int... wishAges) {
        mActivity = startApp();
        grantAndSearch(wishAges);
        return mActivity;
    }

    /** On the search screen, starts a search with the permissions granted. */
    protected void grantAndSearch(int... wishAges) {
        // Granted before start is pressed, so the permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        startSearch(wishAges);
        Await.until("searching", () -> {
            // Each poll builds any DexterActivity the app started, since Robolectric only records
            // started activities.
            runPermissionActivities();
            return screen() instanceof SearchProcessFragment;
        });
    }

    /** Lets Dexter's activity, where the app started one, check the permissions. */
    protected void runPermissionActivities() {
        Intent started;
        // Drains every recorded start intent and skips those that are not Dexter's.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (DexterActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(DexterActivity.class, started).setup();
            }
        }
    }

    @After
    public void endApp() throws Exception {
        // Runs what clicks left queued, such as ButterKnife's re-enabling of clicks, which is
        // shared by all tests.
        Await.until("queued work", () -> true);
        // Finished, so its presenters end with it and stop following the connection.
        if (mController != null) {
            mActivity.finish();
            // The controller walks the finished activity to destroy, so BaseFragment's onDestroy
            // sees isFinishing and destroys its presenters.
            mController.pause().stop().destroy();
        }
        // Closes the app's connection to the chat server before the next test.
        app.getRepositoriesFacade().getServerRepository().stop();
        // Removes the Timber trees planted during this test, so the next application's trees are
        // not added to them.
        Timber.uprootAll();
        // commit writes synchronously, so the "chat" preferences are empty before the next test
        // begins.
        app.getSharedPreferences("chat", 0).edit().clear().commit();
        for (Class<?> type : new Class<?>[] {Preference.class, com.quasabex.base.utils.Preference.class, ThemeHelper.class, InstallerUtils.class}) {
            // Each listed class keeps its instance in a static _instance field, nulled here by
            // reflection; if a class lacks the field, getDeclaredField throws NoSuchFieldException
            // and the teardown fails.
            Field instance = type.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
