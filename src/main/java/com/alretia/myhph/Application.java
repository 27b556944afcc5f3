package com.alretia.myhph;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import tng.modelo.Terminal;

/**
 * The app's Application: a reachable instance, the terminal list shared by both halves, a
 * main-thread handler, Firebase Analytics and the default font.
 * <p>
 * The terminal list lives in memory; on first use it is read from the copy that Splash keeps as
 * JSON in the default preferences under "terminales" (also read by MainActivity, Login and
 * ForgotPassword), so a new process starts with the last list the server sent.
 */
public class Application extends android.app.Application {

    private static final String TERMINALES = "terminales";
    private static final String DEFAULT_FONT = "fonts/verlag-bold.otf";

    private static Application instance;

    private Handler handler;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<Terminal> terminals;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(DEFAULT_FONT)
                        .build()))
                .build());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * The list held in memory, loaded from the "terminales" preference on first use. Empty when
     * nothing was ever stored.
     */
    public synchronized ArrayList<Terminal> getAllTerminals() {
        if (terminals == null) {
            String json = PreferenceManager.getDefaultSharedPreferences(this).getString(TERMINALES, "");
            List<Terminal> stored = json.isEmpty() ? null
                    : new Gson().<List<Terminal>>fromJson(json, new TypeToken<List<Terminal>>() {
                    }.getType());
            terminals = stored != null ? new ArrayList<>(stored) : new ArrayList<>();
        }
        return terminals;
    }

    /**
     * Replaces the list.
     */
    public synchronized void setTerminals(List<Terminal> terminals) {
        this.terminals = new ArrayList<>(terminals);
    }

    /**
     * Runs the task on the main thread.
     */
    public void handlerPost(Runnable runnable) {
        handler.post(runnable);
    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
