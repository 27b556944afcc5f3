/*
 * Shows the terminals the user can choose for a price list as a checkbox list, plus a legal and
 * privacy acceptance row in register mode. onCreate reads the IS_REGISTER flag, sorts all
 * terminals from Application by numeric company id and turns each into a SelectOption, leaving out
 * company id "6". onCreateView sets up the adapter and, when registering, underlines and enables
 * the legal and privacy links. The host reads the result through getSelectedTerminals and
 * isLegalAndPrivacyChecked, and calls colorTerms to mark the terms text red while the box is
 * unticked.
 */
package com.alretia.myhph.fragments.listprices;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.ListPricesCheckboxSelectionAdapter;
import com.alretia.myhph.dialog.SimpleBrowserDialog;
import com.alretia.myhph.model.SelectOption;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

import tng.auxiliares.ManejadorFragments;
import tng.modelo.Terminal;

public class ListPricesTerminals extends Fragment implements View.OnClickListener {
    private static String IS_REGISTER = "IS_REGISTER";
    /**
     * Static, so every instance shares it: once either link has opened its dialog, both links do
     * nothing while it stays true.
     */
    public static boolean CLICKED_NOTICE;

    public ListPricesTerminals() { }

    private ArrayList<SelectOption> options;
    private ListPricesCheckboxSelectionAdapter adapter;
    private LinearLayout acceptTerms;
    private AppCompatCheckBox cbLegalAndPrivacy;
    private boolean isRegister = false;
    /**
     * Supplies the saved terminal whose legal and privacy URLs and short name the two links use.
     */
    private NeuronTerminal nTerminal;

    public static ListPricesTerminals newInstance(boolean isRegister) {
        Bundle args = new Bundle();
        args.putBoolean(IS_REGISTER, isRegister);
        ListPricesTerminals fragment = new ListPricesTerminals();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRegister = getArguments().getBoolean(IS_REGISTER);
        ArrayList<Terminal> terminals = Application.getInstance().getAllTerminals();
        // A null company id sorts as 0, and a non-numeric id makes parseInt throw
        // NumberFormatException. Ids "3", null and "1" end up ordered null, "1", "3".
        Collections.sort(terminals, new Comparator<Terminal>() {
            @Override
            public int compare(Terminal t1, Terminal t2) {
                int subResult = Integer.compare(t1.getCompanyId() != null ? Integer.parseInt(t1.getCompanyId()) : 0,
                        t2.getCompanyId() != null ? Integer.parseInt(t2.getCompanyId()) : 0);
                return subResult;
            }
        });

        options = new ArrayList<>();
        for (Terminal px : terminals) {
            // The literal is the receiver, so a terminal with a null company id is kept without
            // throwing.
            if (!"6".equalsIgnoreCase(px.getCompanyId()))
                options.add(new SelectOption(px.getCompanyId(), px.getShortName()));
        }
        nTerminal = new NeuronTerminal(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listprices_terminals, container, false);
        TextView title = v.findViewById(R.id.tv_title_general_data);
        acceptTerms = v.findViewById(R.id.container_accept_terms);
        cbLegalAndPrivacy = v.findViewById(R.id.cb_acept_terms);
        RecyclerView terminalContainer = v.findViewById(R.id.rv_terminals);
        TextView tvLegal = v.findViewById(R.id.tv_legal);
        TextView tvPrivacy = v.findViewById(R.id.tv_privacy);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/verlag-black.otf");
        adapter = new ListPricesCheckboxSelectionAdapter(getContext(), options, typeface);
        terminalContainer.setAdapter(adapter);
        terminalContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Outside register mode the links get no listener, and the terms row keeps the visibility
        // set in the layout.
        if (isRegister){
            title.setText(getString(R.string.label_terminals_register));
            String legal = getString(R.string.profile_legal_register);
            String privacy = getString(R.string.profile_privacy_register);
            tvLegal.setText(legal);
            tvPrivacy.setText(privacy);
            tvLegal.setOnClickListener(this);
            tvPrivacy.setOnClickListener(this);
            tvLegal.setPaintFlags(tvLegal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            acceptTerms.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * adapter is created in onCreateView, so this must be called only after the view exists.
     */
    public Set<SelectOption> getSelectedTerminals(){
        return adapter.getSelectedOptions();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_legal:
                if (!CLICKED_NOTICE) {
                    ManejadorFragments.mostrarDialogo(getActivity()
                                    .getSupportFragmentManager(),
                            SimpleBrowserDialog.newInstance(nTerminal.getSavedTerminal().getLegal()),
                            getString(R.string.Browser_Dialog_Tag));
                    // The screen name replaces the placeholder with the terminal's short name:
                    // "ABC" gives "ABC_LEGAL".
                    AnalyticsTracker.trackScreen(getContext(), "[TERMINAL]_LEGAL".replace("[TERMINAL]",nTerminal.getSavedTerminal().getShortName()));
                    CLICKED_NOTICE = true;
                }
                break;

            case R.id.tv_privacy:
                if (!CLICKED_NOTICE){
                    ManejadorFragments.mostrarDialogo(getActivity()
                                    .getSupportFragmentManager(),
                            SimpleBrowserDialog.newInstance(nTerminal.getSavedTerminal().getPrivacy()),
                            getString(R.string.Browser_Dialog_Tag));
                    AnalyticsTracker.trackScreen(getContext(), "[TERMINAL]_PRIVACY".replace("[TERMINAL]",nTerminal.getSavedTerminal().getShortName()));
                    CLICKED_NOTICE = true;
                }
                break;
        }
    }

    public boolean isLegalAndPrivacyChecked(){
        // Returns false before the view is created, because the checkbox is still null.
        return cbLegalAndPrivacy != null && cbLegalAndPrivacy.isChecked();
    }

    public void colorTerms(){
        // True only when the box exists and is unticked, which selects the error color.
        boolean checked = cbLegalAndPrivacy != null && !cbLegalAndPrivacy.isChecked();
        int textColor = ContextCompat.getColor(getContext(), R.color.mp_color_primarydark_v2);
        int textError = ContextCompat.getColor(getContext(), R.color.maneuvers_red);
        if (isRegister){
            // Recolors children from index 1 on; a child that is not a TextView throws
            // ClassCastException, which is caught so the loop goes on to the rest.
            for (int i = 1; i < acceptTerms.getChildCount(); i++){
                try {
                    TextView tv = (TextView) acceptTerms.getChildAt(i);
                    tv.setTextColor(checked ? textError : textColor);
                }catch (ClassCastException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
