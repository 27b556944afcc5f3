/*
 * Each of the three buttons goes through onClick, which records the time first and then acts by
 * button id. onCancel records the time when the dialog is closed without a button. The stored time
 * and the ask flag live in HPHAppPreferencies, which each handler creates fresh. No listener is
 * involved: the dialog writes the preferences itself and closes.
 */
package com.alretia.myhph.fragmentdialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.preferences.HPHAppPreferencies;
import com.alretia.myhph.utils.Log;

import tng.auxiliares.ScreenUtils;

/**
 * Invites the user to rate the app in the store. TerminalSelectorActivity shows it when
 * askForAppRate() is true and at least 3 days passed since the last time it was asked. Every answer
 * stores that time; "rate" and "never" also stop further prompts.
 */
public class RateAppDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "RateAppDialog";

    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        view.findViewById(R.id.btn_rate).setOnClickListener(this);
        view.findViewById(R.id.btn_later).setOnClickListener(this);
        view.findViewById(R.id.btn_never).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        HPHAppPreferencies preferences = new HPHAppPreferencies(getContext());
        // Written before the id check, so every button, later included, stores the time.
        preferences.setLastTimeAskedRateApp(System.currentTimeMillis());
        int id = view.getId();
        if (id == R.id.btn_rate) {
            // Set before the store page is opened, so the prompt stays off even if nothing can
            // open the link.
            preferences.askForAppRate(false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The page language follows the ID string resource: "ES" gives es, and anything else
            // gives en.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alretia.myhph&hl=" + ("ES".equals(getString(R.string.ID)) ? "es" : "en")));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If nothing can open the page, this only logs, and the dialog still closes below.
                Log.e(TAG, "" + e.getMessage(), e);
            }
        } else if (id == R.id.btn_never) {
            // Later has no branch of its own: only the time is stored, and the flag stays as it
            // was.
            preferences.askForAppRate(false);
        }
        // Allows the close even after the host has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    /**
     * Back or a tap outside counts as "later": the prompt comes back after 3 more days.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel can arrive when the fragment has no context; then nothing is stored.
        if (getContext() != null) {
            new HPHAppPreferencies(getContext()).setLastTimeAskedRateApp(System.currentTimeMillis());
        }
    }
}
