/*
 * Shows the app-update prompt as a fixed-size, non-cancelable dialog in one of two modes chosen by
 * a flag passed to newInstance. In forced mode the dialog offers only "update" or "exit", and both
 * paths take the user out of the current activity. In optional mode it may also show a checkbox
 * that turns off future recommended-update prompts. The checkbox does this by writing the shared
 * "app_updates" preference, which ServiceUpdateVersionAsyncTask reads before showing a recommended
 * prompt. onCreate reads the flag and onCreateView builds the texts, after which onClick handles
 * the buttons and the checkbox.
 */
package com.alretia.myhph.actualizacion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.Log;

import tng.auxiliares.ScreenUtils;

public class AlertUpdate extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key that carries the forced flag from newInstance to onCreate.
     */
    private static final String IS_FORCED_UPGRADE_KEY = "IS-FORCED-UPGRADE";
    /**
     * Preference key shared with ServiceUpdateVersionAsyncTask, where any value other than "ON" or
     * empty suppresses recommended-update dialogs.
     */
    private static final String APP_UPDATES = "app_updates";
    private boolean _IS_FORCED_UPGRADE = false;
    /**
     * Snapshot of "app_updates" taken when the view is built, so unchecking the box can restore
     * the value held before it was checked.
     */
    private String notificationSetting;

    /**
     * Keeping the flag in the arguments bundle lets the fragment manager recreate the dialog in
     * the same mode. onCreate reads getArguments() without a null check, so instances must come
     * from here.
     */
    public static AlertUpdate newInstance(boolean _IS_FORCED_UPGRADE) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FORCED_UPGRADE_KEY, _IS_FORCED_UPGRADE);
        AlertUpdate fragment = new AlertUpdate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Width is 90% of the screen, so a 1080 px screen gives 972 px, and height follows the
            // content.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The absent key gives false, the optional mode.
        _IS_FORCED_UPGRADE = getArguments().getBoolean(IS_FORCED_UPGRADE_KEY);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogFragment = inflater.inflate(R.layout.actualizacion, container, false);
        TextView tv_title = dialogFragment.findViewById(R.id.tv_title);
        TextView tv_update_msg = dialogFragment.findViewById(R.id.tv_update_msg);
        TextView btn_update = dialogFragment.findViewById(R.id.btn_update);
        TextView btn_cancel = dialogFragment.findViewById(R.id.btn_cancel);
        AppCompatCheckBox app_checkbox = dialogFragment.findViewById(R.id.checkBox1);

        btn_update.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        app_checkbox.setOnClickListener(this);

        tv_title.setText(getString(R.string.titulo_actualizacion));

        // The opt-out checkbox appears only for optional updates and only while Util reports the
        // alert as not released.
        if (!Util.isAlertUpdateReleased() && !_IS_FORCED_UPGRADE) {
            app_checkbox.setVisibility(View.VISIBLE);
        } else {
            app_checkbox.setVisibility(View.GONE);
        }
        if (_IS_FORCED_UPGRADE) {
            Log.i("AlertUpdate", "FORZADA");
            tv_update_msg.setText(getString(R.string.label_actualizacion_forzada));
            btn_update.setText(getString(R.string.label_btn_update));
            btn_cancel.setText(getString(R.string.label_btn_exit));
        } else {
            Log.i("AlertUpdate", "OPCINAL");
            tv_update_msg.setText(R.string.label_actualizacion_opcional);
            btn_update.setText(getString(R.string.label_btn_update));
            btn_cancel.setText(getString(R.string.label_btn_cancel));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        notificationSetting = prefs.getString(APP_UPDATES, "");
        return dialogFragment;
    }

    @Override
    public void onDestroy() {
        // Clears the released flag in Util every time this dialog is destroyed, whichever button
        // closed it.
        Util.setAlertUpdateReleased(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // In forced mode, Cancel acts as "exit": it finishes the host activity and brings
                // up the launcher home screen.
                if (_IS_FORCED_UPGRADE) {
                    Log.i("AlertUpdate", "Cancelar");
                    dismiss();
                    getActivity().finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    // The NEW_TASK flag is needed because the home intent starts another task
                    // outside this app.
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);

                } else {
                    dismiss();
                }

                break;
            case R.id.btn_update:
                if (_IS_FORCED_UPGRADE) {
                    Log.i("AlertUpdate", "Actualizar");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store listing's language is "es" only when the R.string.ID resource
                    // equals "ES", and "en" for any other value.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alretia.myhph&hl=" + ("ES".equals(getString(R.string.ID)) ? "es" : "en")));
                    dismiss();
                    getActivity().startActivity(intent);
                    // Finishing the activity after opening the store keeps the app unusable
                    // without the update.
                    getActivity().finish();
                } else {
                    Log.i("AlertUpdate", "Actualizar");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alretia.myhph&hl=" + ("ES".equals(getString(R.string.ID)) ? "es" : "en")));
                    dismiss();
                    // In optional mode the host activity stays alive, so returning from the store
                    // resumes the app.
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.checkBox1:
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                try {
                    AppCompatCheckBox chkBox;
                    chkBox = (AppCompatCheckBox) v;
                    String appUpdates = sharedPref.getString(APP_UPDATES, "");
                    if (chkBox.isChecked()) {
                        // Checking writes "OFF" only when the stored value is "ON" or empty. If it
                        // is already "OFF", nothing is written and no analytics event is sent.
                        if (appUpdates.equalsIgnoreCase("ON") || appUpdates.equals("")) {
                            editor.putString(APP_UPDATES, "OFF");
                            AnalyticsTracker.trackScreen(getActivity(), "UPDATE_APP_OFF");
                        }
                    } else {
                        // Unchecking restores the snapshot: with an empty snapshot, checking
                        // writes "OFF" and unchecking writes "" back.
                        editor.putString(APP_UPDATES, notificationSetting);
                    }
                } catch (ClassCastException ex) {
                    ex.printStackTrace();
                }
                // apply runs even when nothing was put, for example after a ClassCastException,
                // and then it writes nothing.
                editor.apply();
                break;
        }
    }
}
