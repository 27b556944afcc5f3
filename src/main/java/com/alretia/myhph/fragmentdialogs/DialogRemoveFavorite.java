/*
 * The listener comes in through a setter instead of being taken from the host. onClick passes each
 * button to the listener before dismissing. The content uses the same confirm binding as
 * ConfirmDialog, with fixed texts from resources.
 */
package com.alretia.myhph.fragmentdialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.ConfirmDialogBinding;

import tng.auxiliares.ScreenUtils;

/**
 * Asks before the selected favourites are removed. Shown under the tag "dialog_remove_favorite";
 * Yes and No report to the listener and close the dialog.
 */
public class DialogRemoveFavorite extends DialogFragment implements View.OnClickListener {

    /**
     * Kept only in this field, not in the arguments, so it must be set on the instance being
     * shown; when it is null, both buttons only close the dialog.
     */
    private RemoveFavoriteListener listener;

    public static DialogRemoveFavorite newInstance() {
        return new DialogRemoveFavorite();
    }

    public void setRemoveFavoriteListener(RemoveFavoriteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // Back does not close the dialog, so it ends only through Yes or No, and a set listener
        // hears one of them.
        setCancelable(false);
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
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, container, false);
        // Both texts come from resources, so no arguments are needed.
        binding.tvTitle.setText(R.string.nav_view_favs);
        binding.tvMessage.setText(R.string.remove_favorite);
        binding.btnYes.setOnClickListener(this);
        binding.btnNo.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Any view other than btn_yes counts as No; only the two buttons have this click listener.
        if (view.getId() == R.id.btn_yes) {
            if (listener != null) {
                listener.onYesPressed();
            }
        } else if (listener != null) {
            listener.onNoPressed();
        }
        // Runs after the listener in both branches, so the listener is called while the dialog is
        // still showing.
        dismiss();
    }

    public interface RemoveFavoriteListener {
        void onYesPressed();

        void onNoPressed();
    }
}
