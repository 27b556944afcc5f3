package com.alretia.myhph;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import tng.servicios.Conectividad;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free loopback port and the
 * app's server setting points at it; helpers run the main looper while the app waits for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Backend backend;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("myhph.server", backend.apiUrl());
        Conectividad.retrofit = null;
        context = RuntimeEnvironment.getApplication();
        // A user who allowed location and notifications when the app asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        System.clearProperty("myhph.server");
        Conectividad.retrofit = null;
        // The app's own background threads (Splash's settings thread, AsyncTasks) and its calls
        // in flight end before its databases close, as they would in the app's process: a late
        // one would reopen a helper, or its answer would reach the next test's main looper.
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end && appThreadRunning()) {
            Thread.sleep(10);
        }
        // LocalBroadcastManager is one per process: each test starts with a new one, which
        // doesn't hold the receivers of the last test's screens.
        java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class
                .getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The app keeps its two database helpers in static fields; each test starts with new ones.
        for (Class<?> helper : new Class<?>[]{tng.auxiliares.AuxiliarBD.class, com.alretia.myhph.bd.DBAdapter.class}) {
            for (java.lang.reflect.Field field : helper.getDeclaredFields()) {
                if (field.getType() == helper) {
                    field.setAccessible(true);
                    android.database.sqlite.SQLiteOpenHelper open = (android.database.sqlite.SQLiteOpenHelper) field.get(null);
                    if (open != null) open.close();
                    field.set(null, null);
                }
            }
        }
    }

    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.alretia.") || c.startsWith("tng.") || c.startsWith("mx.com.")
                        || c.equals("okhttp3.internal.connection.RealCall$AsyncCall")) return true;
            }
        }
        return false;
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Runs the main looper, advancing the clock, until the condition holds (10 s at most). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for the given time. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the activity starts another one of the app's activities and returns that intent. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Starts, as the system would, the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    /** Waits for a fragment shown under the tag and returns it. */
    protected <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        waitUntil("fragment " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T f = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(f);
        return f;
    }
}
