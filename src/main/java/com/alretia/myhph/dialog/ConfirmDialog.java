package com.alretia.myhph.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.ConfirmDialogBinding;

import tng.auxiliares.ScreenUtils;

/**
 * Yes/no question shown over the host activity. The buttons only report to the host's
 * ConfirmDialogButtonListener, which finds the dialog again by its tag (Dialog_Confirm_Logout,
 * _ListPrices, _Change_Pass or _Switch) to know which question was answered, and dismisses it.
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";

    private ConfirmDialogButtonListener listener;

    public static ConfirmDialog newInstance() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Kept in the arguments, so it must be called before the dialog is shown.
     */
    public void setTitle(String title) {
        getArguments().putString(TITLE_KEY, title);
    }

    public void setMessage(String message) {
        getArguments().putString(MESSAGE_KEY, message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a listening host the buttons just close the dialog.
        if (context instanceof ConfirmDialogButtonListener) {
            listener = (ConfirmDialogButtonListener) context;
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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // Only Yes or No close it.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, container, false);

        String title = getArguments() != null ? getArguments().getString(TITLE_KEY) : null;
        String message = getArguments() != null ? getArguments().getString(MESSAGE_KEY) : null;
        // The logout question is the only one shown without texts (showConfirmLogoutDialog), so
        // its texts come from its tag.
        boolean isLogout = getString(R.string.Dialog_Confirm_Logout).equals(getTag());
        if (title == null) {
            title = isLogout ? getString(R.string.profile_log_out) : getString(R.string.app_name);
        }
        if (message == null && isLogout) {
            message = getString(R.string.confirm_logout_question);
        }

        binding.tvTitle.setText(title);
        if (message != null) {
            binding.tvMessage.setText(message);
        }
        binding.btnYes.setOnClickListener(this);
        binding.btnNo.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.btn_yes) {
            listener.onClickYesButton();
        } else if (v.getId() == R.id.btn_no) {
            listener.onClickNoButton();
        }
    }

    /**
     * Implemented by the host activity; it looks the dialog up by tag and dismisses it.
     */
    public interface ConfirmDialogButtonListener {
        void onClickYesButton();

        void onClickNoButton();
    }
}
