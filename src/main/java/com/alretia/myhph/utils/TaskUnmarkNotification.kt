/*
 * Counts unread notifications off the main thread and clears the home screen's notification dot
 * when the adjusted count is zero or less.
 */
package com.alretia.myhph.utils

import android.os.AsyncTask
import com.alretia.myhph.activities.HomeActivityV2
import com.alretia.myhph.bd.NotificationsDAO
import java.lang.ref.WeakReference

class TaskUnmarkNotification internal constructor(val weakReferenceHomeActivityV2: WeakReference<HomeActivityV2?>) : AsyncTask<Void, Void, Int>() {
    override fun doInBackground(vararg params: Void?): Int {
        val homeActivity = weakReferenceHomeActivityV2.get()
        return if (homeActivity != null) {
            val notificationsDAO = NotificationsDAO(homeActivity)
            // One is subtracted from the unread total. With 1 unread the result is 0 and the dot
            // is cleared; with 3 the result is 2 and the dot stays.
            notificationsDAO.notReadedNotifications.size - 1
        } else {
            0
        }
    }

    override fun onPostExecute(countNotifications: Int) {
        val homeActivity = weakReferenceHomeActivityV2.get()
        // The reference is read again here because the activity may have been released while the
        // background count ran.
        if (homeActivity != null && countNotifications <= 0) {
            homeActivity.unmarkDotNotifications()
        }
    }

}
