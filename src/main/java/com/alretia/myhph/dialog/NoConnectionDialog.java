/*
 * The title and message are fixed string resources, so the dialog needs no arguments. The host is
 * taken as listener in onAttach and dropped in onDetach. onActivityCreated styles the window after
 * onCreateView has built the content. A press calls the listener first and dismisses afterwards.
 */
package com.alretia.myhph.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

import tng.auxiliares.ScreenUtils;

/**
 * Tells the user there is no network. Its button closes it and lets a host that implements
 * OnClickListener react (Splash opens the system settings).
 */
public class NoConnectionDialog extends DialogFragment {

    /**
     * Null when the host does not implement OnClickListener, and after detach.
     */
    private OnClickListener listener;

    public static NoConnectionDialog newInstance() {
        return new NoConnectionDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnClickListener) {
            listener = (OnClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable keeps its default, so back can close the dialog without calling the listener.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the window to 90% of the screen width, with height following the content; all
        // styling is skipped when there is no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as MessageDialog; its icon view keeps the layout's visibility.
        View view = inflater.inflate(R.layout.dialog_mp_v2, container, false);

        TextView title = view.findViewById(R.id.tv_title);
        TextView message = view.findViewById(R.id.tv_message);
        Button button = view.findViewById(R.id.ok);

        // The texts are set from resources each time the view is created, so a recreated dialog
        // shows them again.
        title.setText(R.string.no_connection);
        message.setText(R.string.no_network_error);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dismiss below runs either way.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
        return view;
    }

    public interface OnClickListener {
        void onClick();
    }
}
