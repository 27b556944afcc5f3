/*
 * Lets the user pick one client type from a list of options passed as arguments. In dialog mode it
 * shows as a framed window with an OK button; when showAsDialog is false it shows as plain white
 * content with no button or subtitle. newInstance packs the options, the mode and any previously
 * selected option into the arguments, and onCreate unpacks them. The adapter tracks the choice,
 * with -1 meaning nothing is selected. OK reports the chosen option through Util.notifier and
 * dismisses, or shows a toast if nothing is chosen, while getSelectedOption lets an embedding host
 * read the choice itself.
 */
package com.alretia.myhph.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.ClientTypeAdapter;
import com.alretia.myhph.data.Util;
import com.alretia.myhph.model.SelectOption;

import java.util.ArrayList;

import tng.auxiliares.ScreenUtils;

public class SelectClientDialog extends DialogFragment {

    private static final String TAG = "SelectClientDialog";
    private static final String ROLES_DATA = "ROLES_DATA";
    private static final String SHOW_AS_DIALOG = "SHOW_AS_DIALOG";
    private static final String PREV_SELECTED_OPTION = "previous_selected";
    /**
     * Created in onCreateView, so getAdapter and getSelectedOption are meant to be used only after
     * the view exists.
     */
    ClientTypeAdapter adapter;
    private ArrayList<SelectOption> options;
    private boolean showAsDialog = false;
    /**
     * Handed to the adapter together with the options when the view is built.
     */
    private SelectOption prevSelectClient;

    public static SelectClientDialog newInstance(
            ArrayList<SelectOption> selectOptions,
            boolean showAsDialog,
            SelectOption prevSelectClient
    ) {
        // Creating instances through this factory is required, because onCreate reads getArguments
        // without a null check.
        SelectClientDialog selectC = new SelectClientDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ROLES_DATA, selectOptions);
        bundle.putBoolean(SHOW_AS_DIALOG, showAsDialog);
        bundle.putParcelable(PREV_SELECTED_OPTION, prevSelectClient);
        selectC.setArguments(bundle);
        return selectC;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode flag decides both the window styling in onActivityCreated and the embedded look
        // in onCreateView.
        showAsDialog = getArguments().getBoolean(SHOW_AS_DIALOG);
        options = getArguments().getParcelableArrayList(ROLES_DATA);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        prevSelectClient = getArguments().getParcelable(PREV_SELECTED_OPTION);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Window styling applies only in dialog mode. Both sides are 90% of the screen, so a 1080
        // by 1920 screen gives a 972 by 1728 window.
        if (showAsDialog && getDialog().getWindow() != null) {

            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), (int) (ScreenUtils.getScreenHeightPixels() * 0.90));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_client_dialog, container, false);
        TextView title      = view.findViewById(R.id.tv_title);
        TextView subtitle   = view.findViewById(R.id.tv_subtitle);
        RecyclerView rvCT   = view.findViewById(R.id.rv_client_types);
        Button ok           = view.findViewById(R.id.ok);

        // The adapter receives the same options list used below, so its positions index straight
        // into options.
        adapter = new ClientTypeAdapter(getContext(), options, prevSelectClient);
        rvCT.setAdapter(adapter);
        rvCT.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvCT.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position of -1 means no row is selected, which takes the toast branch instead
                // of closing.
                if (adapter.getLastSelectedPosition() != -1) {
                    if (Util.notifier != null)
                        Util.notifier.onClientTypeSelected(options.get(adapter.getLastSelectedPosition()));
                    dismiss();
                } else {
                    Toast.makeText(getContext(), R.string.error_select_type_client, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Embedded mode has a white background, a restyled title and no OK button or subtitle; the
        // host reads the choice through getSelectedOption instead.
        if (!showAsDialog){
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            ok.setVisibility(View.GONE);
            title.setText(getString(R.string.label_select_user_type));
            title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/verlag-black.otf"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            subtitle.setVisibility(View.GONE);
        }

        return view;
    }

    public ClientTypeAdapter getAdapter() {
        return adapter;
    }

    public SelectOption getSelectedOption() {
        // Returns null when nothing is selected; otherwise it returns the option at the adapter's
        // selected position, for example position 2 gives options.get(2).
        return adapter.getLastSelectedPosition() == -1 ? null : options.get(adapter.getLastSelectedPosition());
    }
}
