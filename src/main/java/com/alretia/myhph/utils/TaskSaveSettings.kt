/*
 * Saves user settings on a background thread, then on the main thread hides the progress dialog,
 * allows going back and presses back. If the fragment is gone, each step is skipped.
 */
package com.alretia.myhph.utils

import android.os.AsyncTask
import com.alretia.myhph.fragments.SettingsFragment
import java.lang.ref.WeakReference

internal class TaskSaveSettings(var settingsFragmentWeak: WeakReference<SettingsFragment?>) : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void?): Void? {
        settingsFragmentWeak.get()?.guardarUserSettings()
        return null
    }

    override fun onPostExecute(result: Void?) {
        val fragment = settingsFragmentWeak.get()
        fragment?.hideProgressDialog()
        fragment?.canGoBack = true
        fragment?.activity?.onBackPressed()
    }
}
