/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging). Messages
 * and new tokens come from Google's servers, absent here, so nothing calls these methods but the
 * app's own code and tests, which hand a RemoteMessage to onMessageReceived. Only the members the
 * app overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
