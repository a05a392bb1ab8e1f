package com.quasabex.audiochat;

import com.quasabex.audiochat.utils.InstallerUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.ThemeHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A test of the app as the manifest starts it. Robolectric makes a new application for each
 * test but keeps the app's own singletons; they are dropped after each test, and the app's
 * connection to the chat server is closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();

    @After
    public void endApp() throws Exception {
        app.getRepositoriesFacade().getServerRepository().stop();
        for (Class<?> type : new Class<?>[] {Preference.class, com.quasabex.base.utils.Preference.class, ThemeHelper.class, InstallerUtils.class}) {
            Field instance = type.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
