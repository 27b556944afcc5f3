package com.alretia.myhph.fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.utils.Log;

import java.util.Map;

public class FcmListenerService extends FirebaseMessagingService
{

    private final static String TAG = "FcmListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);

        message.getData();

        Log.d(TAG, message.getData().toString());

        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // FCM data values are strings, so each entry becomes a string extra; the job reads keys
        // such as "Ids", "Type" and "Terminals" back out.
        for (Map.Entry<String, String> entry : message.getData().entrySet())
        {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        i.putExtras(bundle);

        // Every enqueueWork call for NotificationsJobIntentService must pass this same job id;
        // JobIntentService requires one fixed id per service class.
        JobIntentService.enqueueWork(this, NotificationsJobIntentService.class, 1987, i);
    }

    /**
     * Called if the FCM registration token is updated. Stores the new token and broadcasts it.
     */
    @Override
    public void onNewToken(String mToken)
    {
        super.onNewToken(mToken);
        Log.d(TAG, mToken);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", mToken);
        editor.apply();
        new HPHAppPreferencies(this).setAppGCMPushToke(mToken);
        // The local broadcast reaches only receivers registered in this process right now; the
        // preferences keep the copies that persist: "token" for TNG, the app key for mobilePORT.
        Intent in = new Intent("fcm_token_action");
        in.putExtra("token", mToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(in);

    }

}
