/*
 * Shows SelectOption entries as rows with a checkbox and keeps the checked entries in a set, which
 * callers read with getSelectedOptions. Tapping the row background flips the checkbox in code,
 * while tapping the checkbox lets it flip on its own. Both paths then toggle the entry's
 * membership in the set. Binding sets each box from the set, so recycled rows show the right
 * state, and an optional typeface is applied to labels when one is given.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.SelectOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Adaptador para mostrar una lista de opciones con casillas para seleccionar.
 */
public class ListPricesCheckboxSelectionAdapter extends RecyclerView.Adapter<ListPricesCheckboxSelectionAdapter.OptionHolder> {

    private Context context;
    private ArrayList<SelectOption> items;
    private Typeface fontFace;

    /**
     * Membership relies on SelectOption's equals and hashCode; getSelectedOptions returns this
     * same set object, so callers see later taps.
     */
    private Set<SelectOption> selectedOptions = new HashSet<>();

    class OptionHolder extends RecyclerView.ViewHolder  implements  View.OnClickListener{

        TextView label;
        AppCompatCheckBox checkBox;
        LinearLayout background;


        OptionHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.eventName);
            checkBox = itemView.findViewById(R.id.checkbox);
            background = itemView.findViewById(R.id.background_item);

            background.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.background_item:
                    // The box is flipped here only for background taps, because a tap on the box
                    // already changes its own state before this listener runs.
                    checkBox.setChecked(!checkBox.isChecked());
                    manageSelection(items.get(getAdapterPosition()));
                    break;
                case R.id.checkbox:
                    manageSelection(items.get(getAdapterPosition()));
                    break;
            }
        }

        private void manageSelection(SelectOption item) {

            // The set is toggled rather than made to follow isChecked, so the set and the box stay
            // in step only while every change goes through these taps.
            if(selectedOptions.contains(item)){
                selectedOptions.remove(item);
            } else {
                selectedOptions.add(item);
            }

        }
    }

    public ListPricesCheckboxSelectionAdapter(Context context, ArrayList<SelectOption> items) {
        this.items = items;
        this.context = context;
    }

    public ListPricesCheckboxSelectionAdapter(Context context, ArrayList<SelectOption> items, Typeface fontFace) {
        this.context = context;
        this.items = items;
        this.fontFace = fontFace;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View v = LayoutInflater.from(context).inflate(R.layout.item_row_label_checkbox, parent, false);
        return new OptionHolder(v);

    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position){
        holder.label.setText(items.get(position).getLabel());
        // Setting the checked state from the set, instead of keeping the old value, stops a
        // recycled holder from showing another row's state.
        holder.checkBox.setChecked(selectedOptions.contains(items.get(position)));

        if(fontFace!=null)
            holder.label.setTypeface(fontFace);
    }

    @Override
    public int getItemCount(){
        return (items == null) ? 0 : items.size();
    }

    public Set<SelectOption> getSelectedOptions() {
        return selectedOptions;
    }
}
