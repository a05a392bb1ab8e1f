/*
 * Polls a condition on the test thread and runs the Robolectric main looper between polls. The
 * looper's clock advances by the same 20 ms that the thread sleeps.
 */
package com.quasabex.audiochat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for work of other threads while the main looper runs what they post; the looper's clock
 * moves on with the time waited, so delayed messages come due as they would on a device.
 */
public final class Await {

    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. A condition still false 15 s after the call fails the
        // test, and the failure names what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives socket, database and io threads time to deliver their
                // results before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This runs whatever came due as the condition turned true. A condition already true on
        // entry gets only this one idle, which other tests use to flush posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
