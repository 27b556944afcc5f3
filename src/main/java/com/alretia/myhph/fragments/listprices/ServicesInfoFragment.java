/*
 * Shows the last step of a price-list request: a checkbox list of service types, a comments box,
 * and an acceptance checkbox with tappable legal and privacy texts. onCreate builds the service
 * options and a NeuronTerminal. onCreateView binds the options to a
 * ListPricesCheckboxSelectionAdapter and sets up the comment field. The host calls isValid, which
 * reports errors through the FragmentListPrices found by tag, and then reads getSelectedServices
 * and getComments. Taps on the legal or privacy text open a SimpleBrowserDialog with the saved
 * terminal's matching value and log a screen view, with repeated taps debounced.
 */
package com.alretia.myhph.fragments.listprices;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.ListPricesCheckboxSelectionAdapter;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.fragments.FragmentListPrices;
import com.alretia.myhph.model.SelectOption;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Set;

import tng.auxiliares.ManejadorFragments;

public class ServicesInfoFragment extends Fragment implements View.OnClickListener{

    /**
     * Minimum gap in milliseconds between two accepted taps on the legal or privacy text.
     */
    private static final int MIN_TIME_CLICK = 1000;
    private ArrayList<SelectOption> list_tipo_servicio;
    private ListPricesCheckboxSelectionAdapter adapterServices;
    private EditText comments;
    private NeuronTerminal nTerminal;
    /**
     * Starts at 0, so the first tap is always compared against the time since boot and accepted.
     */
    private long lastTimeClicked;
    private AppCompatCheckBox cbLegalAndAdvise ;
    private LinearLayout contAcceptTerms;


    public static ServicesInfoFragment newInstance() {
        Bundle args = new Bundle();
        ServicesInfoFragment fragment = new ServicesInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ServicesInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set to pan instead of resize, so the soft keyboard shifts the content
        // rather than shrinking it while the comment box is edited.
        if(getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        list_tipo_servicio = new ArrayList<>();
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_a), getString(R.string.lbl_item_type_service_a)));
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_b), getString(R.string.lbl_item_type_service_b)));
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_c), getString(R.string.lbl_item_type_service_c)));
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_d), getString(R.string.lbl_item_type_service_d)));
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_e), getString(R.string.lbl_item_type_service_e)));
        list_tipo_servicio.add(new SelectOption(
                getString(R.string.lbl_item_type_service_f), getString(R.string.lbl_item_type_service_f)));
        // The terminal object is created once here, and onClick reads the saved terminal from it
        // on every accepted tap.
        nTerminal= new NeuronTerminal(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services_merchandise, container, false);
        comments = rootView.findViewById(R.id.edit_comments);
        TextView tv_legal=rootView.findViewById(R.id.tv_legal);
        TextView tv_privacy =rootView.findViewById(R.id.tv_privacy);
        contAcceptTerms=rootView.findViewById(R.id.container_accept_terms);
        cbLegalAndAdvise =rootView.findViewById(R.id.cb_acept_terms);

        RecyclerView rvLegalAndPrivacy  = rootView.findViewById(R.id.rv_services);

        adapterServices = new ListPricesCheckboxSelectionAdapter(getContext(), list_tipo_servicio);

        rvLegalAndPrivacy.setAdapter(adapterServices);
        rvLegalAndPrivacy.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));


        String label1 = getString(R.string.profile_legal_register);
        String label2 = getString(R.string.profile_privacy_register);
        tv_legal.setText(label1);
        tv_privacy.setText(label2);
        tv_legal.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_legal.setPaintFlags(tv_legal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.setPaintFlags(tv_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The filter caps the comment at 200 characters as it is typed, so getComments never
        // returns more than that.
        comments.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(200)
        });

        // The visible-password variation combined with NO_SUGGESTIONS asks the keyboard to show no
        // word suggestions, while MULTI_LINE still lets the text wrap across lines.
        comments.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );

        return rootView;
    }


    /**
     * The host must be an activity whose FragmentListPrices is registered under the list-prices
     * tag; otherwise the first check dereferences null. It returns false at the first failed
     * check, in this order: no service selected (an error dialog is shown), then terms not
     * accepted (the terms text turns red).
     */
    public boolean isValid(){
        FragmentListPrices frgPrices = (FragmentListPrices) getActivity()
                .getSupportFragmentManager().findFragmentByTag(
                        getString(R.string.Fragment_List_Prices_Tag)
                );
        // All terms texts are reset to the normal color first, so red from an earlier failed call
        // is cleared once the box is ticked.
        changeTextViewColor(ContextCompat.getColor(
                getContext(), R.color.mp_color_primarydark_v2));


        // With zero services chosen, the dialog is shown and the checkbox is not examined, so the
        // terms text keeps the normal color even if the box is unticked.
        if(adapterServices.getSelectedOptions().size()==0){
            frgPrices.showMessageDialog(getString(R.string.error_listprices_services), null);
            return false;
        }
        else if (!cbLegalAndAdvise.isChecked()){
            changeTextViewColor(
                    ContextCompat.getColor(
                            getContext(), R.color.maneuvers_red));
            return false;
        }else
            return  true;

    }

    // Colors every child of the terms container except the first (the checkbox)
    private void changeTextViewColor(int color) {
        // Every child from index 1 on is cast to TextView, so the container must hold only
        // TextViews after the checkbox.
        for (int i = 1; i < contAcceptTerms.getChildCount(); i++) {
            TextView tv = (TextView) contAcceptTerms.getChildAt(i);
            tv.setTextColor(color);
        }

    }

    public Set<SelectOption> getSelectedServices(){
        return adapterServices.getSelectedOptions();
    }

    /**
     * The text is trimmed, so a comment made only of spaces comes back as an empty string.
     */
    public String getComments(){
        return comments.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        // Ignored taps do not update the timestamp. For example, taps at 5000, 5600 and 6100 ms:
        // the 5600 tap fails because the gap is 600 < 1000, and the 6100 tap passes because the
        // gap from 5000 is 1100.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_TIME_CLICK){
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        switch (v.getId()){
            case R.id.tv_legal:
                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),
                        SimpleBrowserDialog.newInstance(nTerminal.getSavedTerminal().getLegal()),
                        getString(R.string.Browser_Dialog_Tag));

                // The screen name is built by replacing the placeholder with the saved terminal's
                // short name, so a short name S gives "S_LEGAL".
                AnalyticsTracker.trackScreen(getContext(), "[TERMINAL]_LEGAL".replace("[TERMINAL]",nTerminal.getSavedTerminal().getShortName()));

                break;
            case R.id.tv_privacy:
                ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(),
                        SimpleBrowserDialog.newInstance(nTerminal.getSavedTerminal().getPrivacy()),
                        getString(R.string.Browser_Dialog_Tag));

                // Privacy taps log the same pattern with a _PRIVACY suffix.
                AnalyticsTracker.trackScreen(getContext(), "[TERMINAL]_PRIVACY".replace("[TERMINAL]",nTerminal.getSavedTerminal().getShortName()));

                break;
        }
    }
}
