/*
 * Lists every terminal from Application.getInstance().getAllTerminals() except those whose company
 * id equals TNG, shown in a vertical RecyclerView. The adapter's selection and info callbacks are
 * passed straight on to the host activity through ItemSelected. Each time the view is created, the
 * screen name "terminals_select" is written to HPHAppPreferencies.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.Application;
import com.alretia.myhph.R;
import com.alretia.myhph.adapters.TerminalsRecyclerAdapter;
import com.alretia.myhph.preferences.HPHAppPreferencies;

import java.util.ArrayList;

import tng.modelo.Terminal;

public class FragmentTerminals extends Fragment implements TerminalsRecyclerAdapter.OnTerminalItemClickListener {

    private ItemSelected itemSelected;

    /**
     * The company id that is left out of the list; getTerminals compares it case-insensitively.
     */
    public static final String TNG = "6";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ItemSelected; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        itemSelected = (ItemSelected) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_terminals, container, false);

        RecyclerView terminalList = root.findViewById(R.id.rv_terminals);
        terminalList.setAdapter(new TerminalsRecyclerAdapter(getContext(), getTerminals(), this));
        terminalList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        HPHAppPreferencies preferences = new HPHAppPreferencies(getActivity().getApplicationContext());
        preferences.set_nombre_pantalla("terminals_select");

        return root;
    }

    /**
     * Builds a new list on every call and keeps the source order. Each terminal's company id is
     * dereferenced, so every terminal needs a non-null id.
     */
    private ArrayList<Terminal> getTerminals() {
        ArrayList<Terminal> terminalArrayList = new ArrayList<>();

        ArrayList<Terminal> allTerminals = Application.getInstance().getAllTerminals();
        for (Terminal terminal: allTerminals) {
            if (!terminal.getCompanyId().equalsIgnoreCase(TNG)){
                terminalArrayList.add(terminal);
            }
        }
        return terminalArrayList;
    }

   @Override
    public void onDestroy() {
       super.onDestroy();
    }

    @Override
    public void onSelectTerminal(Terminal terminal) {
        itemSelected.terminal(terminal);
    }

    @Override
    public void onInfoClick(Terminal terminal) {
        itemSelected.info(terminal);
    }

    /**
     * Implemented by the host. terminal receives a row selection and info receives a tap on a
     * row's info control, both with the matching Terminal.
     */
    public interface ItemSelected {
        void terminal(Terminal terminal);
        void info(Terminal terminal);
    }

}
