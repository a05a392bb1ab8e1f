/*
 * Starts the app through its launcher intent on the AppTest setup and keeps the main looper
 * running on a loop. Between loop turns the thread sleeps 50 ms, so background threads and the
 * chat server replacement go on working.
 */
package com.quasabex.audiochat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quasabex.audiochat.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

/**
 * Not a test: starts the chat server replacement (AppTest) and the app on Robolectric as the
 * launcher does, prints the app's log and keeps it running until stopped, or for -Dapp.seconds=N
 * (README).
 */
public class RunApp extends AppTest {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Timber.plant(new Timber.DebugTree());
        // This is the same intent the device launcher would send, so MainActivity sees the
        // launcher's action and category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // With no property the limit is 0, which makes the deadline Long.MAX_VALUE and the loop
        // endless. With -Dapp.seconds=30 the loop stops 30000 ms after this line.
        long seconds = Long.getLong("app.seconds", 0);
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
