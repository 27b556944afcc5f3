/*
 * Passes a screen-view event straight to the app's analytics tracker.
 */
package tng.auxiliares;

import android.content.Context;

import com.alretia.myhph.utils.AnalyticsTracker;

public class AnalyticsTng {
    private static final String TAG = "AnalyticsTNG";

    public static void trackScreen(Context context, String screenName) {
        AnalyticsTracker.trackScreen(context, screenName);
    }

}
