/*
 * Shows a list of SelectOption entries as single-choice radio rows. The option passed in as the
 * previous choice is matched by id when its row binds, checked, and recorded as the current
 * selection. A tap on the row background or on the radio button checks that row, unchecks the
 * earlier one and asks the adapter to rebind it. Callers read the result through
 * getLastSelectedPosition.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.SelectOption;

import java.util.ArrayList;

public class ClientTypeAdapter extends RecyclerView.Adapter<ClientTypeAdapter.ClientTypeHolder>{

    private Context context;
    private ArrayList<SelectOption> options;
    /**
     * Starts as the caller's prior choice and is replaced by each tapped option, so rebinding
     * checks the rows whose id matches it.
     */
    private SelectOption prevSelectedOption;
    private AppCompatRadioButton lastSelection = null;
    /**
     * -1 means nothing is chosen yet; getLastSelectedPosition returns it until a row holding the
     * previous choice binds or a row is tapped.
     */
    private int lastSelectedPosition = -1;

    public ClientTypeAdapter(Context context, ArrayList<SelectOption> options, SelectOption prevSelectedOption) {
        this.context = context;
        this.options = options;
        this.prevSelectedOption = prevSelectedOption;
    }

    class ClientTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout background;
        TextView label;
        AppCompatRadioButton radioCheck;

        ClientTypeHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background_item);
            label = itemView.findViewById(R.id.eventName);
            radioCheck = itemView.findViewById(R.id.radiobutton_check);

            background.setOnClickListener(this);
            radioCheck.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Tapping the row that is already selected returns at once, so a second tap neither
            // unchecks it nor triggers a rebind.
            if(getAdapterPosition() == lastSelectedPosition){
                return;
            }

            switch(v.getId()){
                case R.id.background_item:
                    checkRadioButton(radioCheck, getAdapterPosition());
                    break;
                case R.id.radiobutton_check:
                    checkRadioButton(radioCheck, getAdapterPosition());
                    break;
            }

        }


    }
    @Override
    public ClientTypeHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View v = LayoutInflater.from(context).inflate(R.layout.item_select_client_type, parent, false);
        return new ClientTypeHolder(v);

    }

    @Override
    public void onBindViewHolder(ClientTypeHolder holder, int position){
        SelectOption option = options.get(position);
        holder.label.setText(option.getLabel());

        // getId() must not return null for the previous choice, since equals is called on it.
        if(prevSelectedOption != null && prevSelectedOption.getId().equals(option.getId())){
            holder.radioCheck.setChecked(true);
            lastSelection = holder.radioCheck;
            lastSelectedPosition = holder.getAdapterPosition();
            prevSelectedOption = option;
        } else holder.radioCheck.setChecked(false);
    }

    public int getLastSelectedPosition(){
        return lastSelectedPosition;
    }

    @Override
    public int getItemCount(){
        return (options == null) ? 0 : options.size();
    }
    private void checkRadioButton(AppCompatRadioButton button, int adapterPosition){
        button.setChecked(true);
        if(lastSelection != null){
            if(lastSelection != button) lastSelection.setChecked(false);
            // The old position is rebound after prevSelectedOption has moved to the new option, so
            // that row draws unchecked even when its holder has been recycled.
            notifyItemChanged(lastSelectedPosition);
        }
        lastSelection = button;
        this.lastSelectedPosition = adapterPosition;
        this.prevSelectedOption = options.get(lastSelectedPosition);
    }
}
