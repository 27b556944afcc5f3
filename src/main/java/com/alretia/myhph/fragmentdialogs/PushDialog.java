/*
 * Tells the user that a notification belongs to a different terminal, building the message from
 * two string resources placed around the terminal name given through setTerminal. The only wired
 * button dismisses the dialog.
 */
package com.alretia.myhph.fragmentdialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

public class PushDialog extends DialogFragment implements View.OnClickListener {

    private ViewGroup vgDialog,
            btnView,
            btnIgnore;

    private View rootView;
    private TextView txtMessage;
    /**
     * Stays empty until setTerminal is called, and must be set before the view is created to
     * appear in the message.
     */
    private String terminal = "";

    private PushDialogListener listener;

    public PushDialog() {
    }

    public PushDialog(PushDialogListener listenerDialog) {
        this.listener = listenerDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so the dialog is built untitled with the
        // transparent theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTransparent);
        super.onCreate(savedInstanceState);
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTerminal() {
        return this.terminal;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_push, null);
        vgDialog = rootView.findViewById(R.id.vgDialog);
        btnView = rootView.findViewById(R.id.btnYes);
        txtMessage = rootView.findViewById(R.id.txtDialogCaption);
        // The message is first part, space, terminal, space, second part. With the terminal left
        // empty, the two parts end up separated by two spaces.
        txtMessage.setText(getActivity().getResources().getString(R.string.lbl_notifiications_different_terminal_uno) + " " + terminal + " " + getActivity().getResources().getString(R.string.lbl_notifiications_different_terminal_dos));

        btnView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain view, so the animation is
        // skipped then.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_enterup_exitbotton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The yes button only dismisses; no listener method is called from here.
            case R.id.btnYes:
                this.dismiss();
                break;

        }
    }

    public interface PushDialogListener {
        void onYesPressed();

        void onNoPressed();
    }
}
