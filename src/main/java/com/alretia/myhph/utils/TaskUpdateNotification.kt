/*
 * Stores a notification's read flag in the database on a background thread, holding the context
 * weakly so a released context skips the write.
 */
package com.alretia.myhph.utils

import android.content.Context
import android.os.AsyncTask
import com.alretia.myhph.bd.NotificationsDAO
import com.alretia.myhph.model.HPHPushNotification
import java.lang.ref.WeakReference

internal class TaskUpdateNotification(private val contextWeakReference: WeakReference<Context?>, val notification: HPHPushNotification?) : AsyncTask<Boolean, Void, Void>() {

    override fun doInBackground(vararg params: Boolean?): Void? {
        if(this.notification != null) {
            // The flag comes from the first argument to execute and must be non-null. It is set on
            // the object even when the context is gone and nothing gets saved.
            this.notification.setNotification_readed(params[0]!!)
            val context = contextWeakReference.get()
            if(context != null){
                val notificationsDAO = NotificationsDAO(context)
                notificationsDAO.updateNotificationState(notification)
            }
        }
        return null
    }


}
