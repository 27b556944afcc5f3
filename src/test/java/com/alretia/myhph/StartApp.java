/*
 * Walks the app screen by screen, starting from its launcher activity, against the in-process
 * backend. start drives the loop: show builds and resumes each activity, run advances the main
 * looper so that queued work and network answers arrive, save draws the window to a PNG, and next
 * takes the activity that the screen starts. The walk ends after eight screens, or at the first
 * screen that starts nothing within ten seconds of looper time.
 */
package com.alretia.myhph;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * README's start command (mvn -B test -Dtest=StartApp), not a test: runs the app as a user starts
 * it. It starts the backend stand-in, launches the manifest's launcher activity, runs the looper,
 * follows each activity that is started, saves a PNG of each screen under target/screens/ and
 * prints each screen's name, then stops the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // Conectividad.obtenerCliente reads this property as its base URL when it builds its
        // client.
        System.setProperty("myhph.server", backend.apiUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // The first activity in this package that answers MAIN with LAUNCHER; get(0) throws if
            // the manifest declares none.
            ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(context, launcher.activityInfo.name);
            File screens = new File("target/screens");
            screens.mkdirs();
            // The cap of eight stops a chain of screens that keep starting others.
            for (int n = 1; intent != null && n <= 8; n++) {
                Activity activity = show(intent);
                run(1000);
                String name = activity.getClass().getSimpleName();
                // For example, a third screen of class Splash is saved as 03-Splash.png.
                save(activity, new File(screens, String.format("%02d-%s.png", n, name)));
                System.out.println("Screen " + n + ": " + name);
                intent = next(activity);
            }
        } finally {
            // Runs even when a screen fails, so neither the server nor the property outlives the
            // walk.
            backend.stop();
            System.clearProperty("myhph.server");
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** The activity this one starts within 10 s, or null when it waits for the user. */
    private static Intent next(Activity activity) {
        // 200 steps of 50 ms give 10 s of looper time, and each step also sleeps 5 ms of real
        // time.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is taken from the queue and skipped.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            run(50);
        }
        return null;
    }

    private static void run(long millis) {
        // Moves the main looper's clock forward, running whatever falls due; the real sleep gives
        // the app's threads and network calls time to post their results back.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of zero, which a window without a layout
        // has, so 1 is the minimum.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
