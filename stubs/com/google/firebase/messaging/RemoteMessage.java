/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging): a push message's
 * data payload. Real messages come from Google's servers, absent here; tests build one from its
 * data map. Only the members the app calls.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
