/*
 * Offers three choices for listing notifications: show all, show read ones, or cancel. A choice is
 * reported through DialogSortNotificationsListener and the dialog then dismisses itself, while
 * cancel only dismisses.
 */
package com.alretia.myhph.fragmentdialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

public class DialogSortNotifications extends DialogFragment implements View.OnClickListener {

    private DialogSortNotificationsListener listener;
    private View rootView;
    private ViewGroup showAllNotifications,
            showReadedNotifications,
            cancelDialog;

    public DialogSortNotifications() {
    }

    /**
     * A listener passed here is lost if the system recreates the fragment, since recreation uses
     * the no-argument constructor; onAttach then looks for one elsewhere.
     */
    public DialogSortNotifications(DialogSortNotificationsListener listenerDialog) {
        this.listener = listenerDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment takes precedence over the host activity. If neither implements the
        // interface, the listener stays null and the buttons only dismiss.
        if (listener == null) {
            if (getParentFragment() instanceof DialogSortNotificationsListener) {
                listener = (DialogSortNotificationsListener) getParentFragment();
            } else if (context instanceof DialogSortNotificationsListener) {
                listener = (DialogSortNotificationsListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_Transparents);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain view rather than as a dialog, so
        // the animation is skipped then.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_enterup_exitbotton);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.dialog_select_notifications_by, null);
        showAllNotifications = rootView.findViewById(R.id.btn_all_favorites);
        showReadedNotifications = rootView.findViewById(R.id.btn_readed_favorites);
        cancelDialog = rootView.findViewById(R.id.btn_cancel_dialog);

        showAllNotifications.setOnClickListener(this);
        showReadedNotifications.setOnClickListener(this);
        cancelDialog.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all_favorites:
                if (this.listener != null) {
                    this.listener.onShowAllNotificationsPressed();
                }
                this.dismiss();
                break;
            case R.id.btn_readed_favorites:
                if (this.listener != null) {
                    this.listener.onShowReadedNotificationsPressed();
                }
                this.dismiss();
                break;
            case R.id.btn_cancel_dialog:
                this.dismiss();
                break;
        }
    }


    public interface DialogSortNotificationsListener {
        void onShowAllNotificationsPressed();
        void onShowReadedNotificationsPressed();
    }

}
