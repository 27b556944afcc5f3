/*
 * Shows a list of HPHTransport records in a RecyclerView, with each row inflated from
 * item_transport and filled by handing the whole record to its data binding. Taps on a row's card
 * go to an optional OnTransportClickListener, along with the record and its position. A helper
 * picks one of five truck drawables from how many of a transport's four fields hold text.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.ItemTransportBinding;
import com.alretia.myhph.model.HPHTransport;

import java.util.ArrayList;

/**
 * Adapter utilizado para generar la lista de los transportes.
 */

public class AdapterTransportes extends RecyclerView.Adapter<AdapterTransportes.TransportViewHolder> {

    /**
     * Held as passed in; a null list yields zero rows through getItemCount.
     */
    private ArrayList<HPHTransport> transports;
    Context context;
    private String filterName;
    public interface OnTransportClickListener {
        void onSelectItem(HPHTransport selectedTransport, int index);
    }

    private OnTransportClickListener listener;

    public AdapterTransportes(Context context, String filterName, ArrayList<HPHTransport> transports, OnTransportClickListener listener){
        this.filterName = filterName;
        this.context = context;
        this.transports = transports;
        this.listener = listener;
    }

    class TransportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ItemTransportBinding binding;

        TransportViewHolder(View itemView) {
            super(itemView);
            // bind attaches to the view that is already inflated, so item_transport must be a data
            // binding layout, and cardView is the view inside it that receives taps.
            binding = DataBindingUtil.bind(itemView);
            binding.cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than stored at bind time, so the reported
            // index follows the row's current place in the adapter.
            if(listener != null)
                listener.onSelectItem(transports.get(getAdapterPosition()), getAdapterPosition());
        }
    }
    /**
     * Determina el ícono de camión según cuántos de los registros del transporte están informados.
     */
    private int getCamionResource(HPHTransport transport) {

        // Número de registros informados
        int tickets = 0;

        // Each of the four fields adds one when it is non-null and non-empty; for example,
        // ARRIVAL_TEC and REGISTER_CRI set with the other two null gives 2 and returns camion_3.
        if(transport.getARRIVAL_TEC() != null && !transport.getARRIVAL_TEC().equals(""))
            tickets++;
        if(transport.getREMOVE_TEC() != null && !transport.getREMOVE_TEC().equals(""))
            tickets++;
        if(transport.getREGISTER_CRI() != null && !transport.getREGISTER_CRI().equals(""))
            tickets++;
        if(transport.getCALL_CRI() != null && !transport.getCALL_CRI().equals(""))
            tickets++;

        // A REMOVE_TEC with non-blank text forces the count to 4, so the default branch returns
        // camion_5 whatever the other fields hold; a value of only spaces was counted above but
        // does not trigger this.
        if(transport.getREMOVE_TEC() != null && !transport.getREMOVE_TEC().trim().isEmpty())
            tickets = 4;

        switch (tickets) {
            case 0:
                return R.drawable.camion_1;
            case 1:
                return R.drawable.camion_2;
            case 2:
                return R.drawable.camion_3;
            case 3:
                return R.drawable.camion_4;
            default:
                return R.drawable.camion_5;
        }
    }

    @Override
    public TransportViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View v = LayoutInflater.from(context).inflate(R.layout.item_transport, parent, false);

        return new TransportViewHolder(v);

    }

    @Override
    public void onBindViewHolder(TransportViewHolder holder, int position){
        HPHTransport transport = transports.get(position);
        holder.binding.setTransport(transport);
    }

    @Override
    public int getItemCount(){
        return (transports == null) ? 0 : transports.size();
    }

}
