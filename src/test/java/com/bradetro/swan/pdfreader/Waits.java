package com.bradetro.swan.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the app's work runs on IO threads and posts back. */
public final class Waits {
    /** Runs database work off the main thread, as the app does, and returns its result. */
    public static <T> T off(Callable<T> work) {
        try {
            // The caller blocks for the result; any failure of the work comes back as an
            // AssertionError.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void until(BooleanSupplier condition) {
        // Gives up after 10 000 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before each check so work posted back from IO threads runs; the
            // 20 ms sleep lets those threads go on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
