package com.quasabex.audiochat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.utils.InstallerUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.ThemeHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A test of the app as the manifest starts it. Robolectric makes a new application for each
 * test but keeps the app's own singletons; they are dropped after each test, and the app's
 * connection to the chat server is closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();

    /** Starts MainActivity as the launcher does and waits until the search screen has the server's ages. */
    protected MainActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Await.until("search screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment);
        // Robolectric builds the first screen slowly, so the first registration may come before
        // the search screen listens; the app registers again on each reconnect.
        AtomicBoolean registered = new AtomicBoolean();
        app.getRepositoriesFacade().getCommunicationRepository().getRegisteredEvent().subscribe(event -> registered.set(true));
        app.getRepositoriesFacade().getServerRepository().reconnect();
        Await.until("registered", registered::get);
        RecyclerView myAges = activity.findViewById(R.id.search_my_age);
        Await.until("age ranges", () -> myAges.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** Lets Dexter's activity, where the app started one, check the permissions. */
    protected void runPermissionActivities() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (DexterActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(DexterActivity.class, started).setup();
            }
        }
    }

    @After
    public void endApp() throws Exception {
        app.getRepositoriesFacade().getServerRepository().stop();
        Timber.uprootAll();
        app.getSharedPreferences("chat", 0).edit().clear().commit();
        for (Class<?> type : new Class<?>[] {Preference.class, com.quasabex.base.utils.Preference.class, ThemeHelper.class, InstallerUtils.class}) {
            Field instance = type.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
