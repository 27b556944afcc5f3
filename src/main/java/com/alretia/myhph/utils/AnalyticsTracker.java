/*
 * Sends screen events to Firebase Analytics. trackScreen names the event after the given screen
 * string in upper case and attaches an email. The email comes from the saved user when one exists,
 * otherwise from the first optional argument, otherwise it is "Anonymous". The constants are event
 * names for callers to pass in; trackScreen does not replace their "[TERMINAL]" token and only
 * upper-cases what it receives.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alretia.myhph.Application;
import com.alretia.myhph.preferences.NeuronHphUser;

public class AnalyticsTracker {

    public static final String TERMINAL_SELECTED = "[TERMINAL]_SELECTED";
    public static final String PORT_TERMINALS_SEGMENT = "PORT_TERMINALS_SEGMENT";
    public static final String LOOSE_CARGO = "[TERMINAL]_LOOSE_CARGO";
    public static final String LOOSE_CARGO_SHARED = "[TERMINAL]_LOOSE_CARGO_SHARED";
    public static final String EVA_PORT = "[TERMINAL]_EVAPORT";
    public static final String BILLING = "[TERMINAL]_BILLING";
    public static final String BILLING_LIST = "[TERMINAL]_BILLING_LIST";
    public static final String BILLING_DETAIL = "[TERMINAL]_BILLING_DETAIL";
    public static final String BILLING_SHARE = "[TERMINAL]_BILLING_SHARE";
    public static final String BILLING_SHARE_LIST = "[TERMINAL]_BILLING_SHARE_LIST";
    public static final String BILLING_SHARE_DETAIL = "[TERMINAL]_BILLING_SHARE_DETAIL";
    public static final String TNG_SHIPYARD_SEGMENT = "TNG_SHIPYARD_SEGMENT";
    public static final String LEGAL = "[TERMINAL]_LEGAL";
    public static final String PRIVACY = "[TERMINAL]_PRIVACY";
    public static final String UPDATE_APP_OFF = "UPDATE_APP_OFF";
    /**
     * Inside trackScreen the varargs parameter of the same name hides this constant, so email
     * there always means the array of passed values.
     */
    public static final String email = "email";

    private static final String TAG = AnalyticsTracker.class.getSimpleName();

        public static void trackScreen(Context mContext, String screen, String... email) {
        FirebaseAnalytics mFirebaseAnalytics = Application.getInstance().getmFirebaseAnalytics();
        String valor = "";
        NeuronHphUser userPrefs = new NeuronHphUser(mContext);
        if (userPrefs.existsUser()) {
            valor = userPrefs.getSavedUser().getEmail();
        } else {
            // A saved user always wins over any email passed in. Only without one is the first
            // extra argument used, and any further arguments are ignored.
            if (email.length > 0) {
                valor = email[0];
            } else {
                valor = "Anonymous";
            }
        }
        Bundle params = new Bundle();
        params.putString("email", valor);
        // Because of the upper-casing, two screen names that differ only in case log the same
        // event.
        mFirebaseAnalytics.logEvent(screen.toUpperCase(), params);
        Log.i(TAG, valor + " , Evento: " + screen.toUpperCase());
    }
}
