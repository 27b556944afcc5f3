/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging). The real class
 * gets its token from Google's servers through the Play services app, both absent here, and the
 * token task never completes. This one makes a token on this machine (a random UUID), keeps it in
 * a preferences file of its own so it stays the same across launches, and completes at once.
 * Only the members the app calls.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFERENCES = "firebase_messaging_standin";
    private static final String TOKEN = "token";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** This installation's token, made on first use. */
    public Task<String> getToken() {
        // The real library reaches the application context through its init provider; the
        // current application is the same context.
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token;
        synchronized (this) {
            token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(TOKEN, token).apply();
            }
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    }
}
