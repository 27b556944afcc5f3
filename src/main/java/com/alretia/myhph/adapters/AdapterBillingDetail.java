/*
 * Shows an invoice's concepts in a RecyclerView, with one row per concept displaying its quantity
 * and description. The list is used as given, and a null list counts as zero rows.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.billing.InvoiceConcept;

import java.util.List;

public class AdapterBillingDetail
        extends RecyclerView.Adapter<AdapterBillingDetail.HolderDetailInvoice> {
    private Context context;

    private List<InvoiceConcept> concepts;

    public AdapterBillingDetail(Context context, List<InvoiceConcept> concepts) {
        this.context = context;
        this.concepts = concepts;

    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public HolderDetailInvoice onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_concept_invoice, parent, false);
        return new HolderDetailInvoice(v);
    }

    @Override
    public void onBindViewHolder(HolderDetailInvoice holder, int position) {
        InvoiceConcept concept = concepts.get(position);
        // The quantity is turned into a String first, because TextView.setText(int) would treat
        // the number as a string resource id.
        holder.getCant().setText(String.valueOf(concept.getQuantity()));
        holder.getDescrip().setText(concept.getDescription());
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView gets 0 instead of an exception.
        return concepts == null ? 0 : concepts.size();
    }

    /**
     * Holds the two text views looked up once when the row is created.
     */
    class HolderDetailInvoice extends RecyclerView.ViewHolder {
        private TextView cant, descrip;

        HolderDetailInvoice(View itemView) {
            super(itemView);
            cant = itemView.findViewById(R.id.lbl_item_cant_invoice);
            descrip = itemView.findViewById(R.id.lbl_item_descrip_invoice);
        }

        TextView getCant() {
            return cant;
        }

        TextView getDescrip() {
            return descrip;
        }


    }

}
