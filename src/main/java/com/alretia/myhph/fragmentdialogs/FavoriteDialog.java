/*
 * Confirms adding or removing a favorite, showing a title, an optional item reference and a
 * message that depends on whether the item is already a favorite. Yes records an analytics screen
 * chosen by the filter code and the saved terminal's short name, then calls the listener's
 * onYesPressed; no calls onNoPressed. Both dismiss the dialog after the callback. The listener is
 * set separately through setFavoriteListener.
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.DialogFavoriteBinding;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.Log;

import tng.auxiliares.ScreenUtils;

public class FavoriteDialog extends DialogFragment implements View.OnClickListener {

    private static final String FILTER_BUNDLE_KEY = "filter";
    /**
     * Argument key for whether the item is already a favorite, which switches the message to the
     * removal text.
     */
    private static final String FAVORITE_ALREDY_EXISTS = "favorite_added";
    private static final String REFERENCE_DIALOG_BUNDLE_KEY = "id_of_item";
    private static final String TITLE_DIALOG_BUNDLE_KEY = "title_dialog";
    private String filter;
    private String referenceDialog;
    private boolean favoriteAdded;
    private NeuronTerminal terminal;
    private String titleDialog;
    private FavoriteAddedDialogListener listener;

    public static FavoriteDialog newInstance(String filter, String title, String item_reference, boolean alredyAdded) {
        final Bundle args = new Bundle();
        args.putString(FILTER_BUNDLE_KEY, filter);
        args.putBoolean(FAVORITE_ALREDY_EXISTS, alredyAdded);
        args.putString(TITLE_DIALOG_BUNDLE_KEY, title);
        args.putString(REFERENCE_DIALOG_BUNDLE_KEY, item_reference);
        final FavoriteDialog fragment = new FavoriteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Width is 90% of the screen, truncated to int (1080 px gives 972), and height follows
            // the content.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setFavoriteListener(FavoriteAddedDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // Not cancelable, so the dialog closes only through yes or no.
        setCancelable(false);
        filter = getArguments().getString(FILTER_BUNDLE_KEY);
        // Defaults to false when the key is absent, so the add message is shown.
        favoriteAdded = getArguments().getBoolean(FAVORITE_ALREDY_EXISTS, false);
        titleDialog = getArguments().getString(TITLE_DIALOG_BUNDLE_KEY);
        referenceDialog = getArguments().getString(REFERENCE_DIALOG_BUNDLE_KEY);
        // Used only to read the saved terminal's short name for analytics.
        terminal = new NeuronTerminal(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DialogFavoriteBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_favorite, container, false);
        binding.btnYes.setOnClickListener(this);
        binding.btnNo.setOnClickListener(this);
        binding.title.setText(titleDialog);
        // The add text is set first and is replaced below when the item is already a favorite.
        binding.message.setText(R.string.lbl_favorite_added);
        if (referenceDialog != null) {
            binding.reference.setText(referenceDialog);
        }
        if (favoriteAdded) {
            binding.message.setText(R.string.remove_favorite);
        }
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNo: {
                if (listener != null) {
                    listener.onNoPressed();
                }
                dismiss();
            }
            break;
            case R.id.btnYes: {
                // Analytics runs before the listener callback and before dismiss.
                decideAnalyticsTracker();
                if (listener != null) {
                    listener.onYesPressed();
                }
                dismiss();
            }
            break;
        }
    }

    private void decideAnalyticsTracker() {
        // Filter codes are compared ignoring case, and each matching block runs on its own, so a
        // null or unknown filter records nothing. For example, filter mp005 with terminal short
        // name ABC records the screen ABC_Container_Favorite.
        if (filter != null) {
            if (filter.equalsIgnoreCase("MP005")) {
                Log.i("AnalyticsTracker", terminal.getSavedTerminal().getShortName() + "_Container_Favorite");
                AnalyticsTracker.trackScreen(getActivity(), terminal.getSavedTerminal().getShortName() + "_Container_Favorite");
            }
            if (filter.equalsIgnoreCase("MP008")) {
                Log.i("AnalyticsTracker", terminal.getSavedTerminal().getShortName() + "_Transport_Detail_Favorite");
                AnalyticsTracker.trackScreen(getActivity(), terminal.getSavedTerminal().getShortName() + "_Transport_Detail_Favorite");
            }
            if (filter.equalsIgnoreCase("MP001")) {
                // For MP001 the recorded screen depends on the terminal: TILH gets the FFCC
                // schedule screen and any other terminal gets the vessel schedule screen.
                if ("TILH".equals(terminal.getSavedTerminal().getShortName())) {
                    Log.i("AnalyticsTracker", terminal.getSavedTerminal().getShortName() + "_Schedule_Itinerary_Favorite");
                    AnalyticsTracker.trackScreen(getActivity(), terminal.getSavedTerminal().getShortName() + "_SCHEDULE_FFCC_Favorite");
                } else {
                    Log.i("AnalyticsTracker", terminal.getSavedTerminal().getShortName() + "_Schedule_Vessel_Favorite");
                    AnalyticsTracker.trackScreen(getActivity(), terminal.getSavedTerminal().getShortName() + "_Schedule_Vessel_Favorite");
                }
            }
        }
    }

    /**
     * Callback for the yes and no answers, invoked just before the dialog dismisses.
     */
    public interface FavoriteAddedDialogListener {
        void onYesPressed();

        void onNoPressed();
    }
}
