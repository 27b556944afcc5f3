package com.alretia.myhph.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.alretia.myhph.R;

/**
 * Creates the notification channel that push notifications are posted to and hands out the
 * notification manager.
 */
public class NotificationUtils extends ContextWrapper {

    /** Channel id that NotificationsJobIntentService's NotificationCompat.Builder names. */
    private static final String CHANNEL_ID = "21101987";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Channels exist from Android 8; creating an existing channel again only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }
}
