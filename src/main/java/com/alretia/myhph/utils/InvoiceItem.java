/*
 * Groupie row for one InvoiceDetail: bind writes the invoice code, the series formatted through
 * the serie string resource, and an uppercased detail label into the item_invoce_bill_detail
 * layout. The row sets no click handling; callers get the bound invoice through getInvoiceDetail.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alretia.myhph.R;
import com.alretia.myhph.model.billing.InvoiceDetail;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

public class InvoiceItem extends Item<InvoiceItem.RowHolder> {

    private InvoiceDetail invoiceDetail;
    private Context context;

    class RowHolder extends ViewHolder{
        private TextView folio;
        private TextView serie;
        private TextView btnDetalle;

        RowHolder(View itemView) {
            super(itemView);
            folio = itemView.findViewById(R.id.folio);
            serie = itemView.findViewById(R.id.serie);
            btnDetalle = itemView.findViewById(R.id.btnDetalle);
        }
    }

    public InvoiceItem(InvoiceDetail invoiceDetail, Context context) {
        this.invoiceDetail = invoiceDetail;
        this.context = context;
    }

    @Override
    public void bind(@NonNull RowHolder viewHolder, int position) {
        viewHolder.folio.setText(invoiceDetail.getInvoiceCode());
        viewHolder.serie.setText(context.getString(R.string.serie, invoiceDetail.getSerie()));
        // toUpperCase without a Locale uses the device default locale, so the casing of the label
        // follows that locale.
        viewHolder.btnDetalle.setText(context.getString(R.string.detail).toUpperCase());
    }

    @Override
    public int getLayout() {
        return R.layout.item_invoce_bill_detail;
    }

    @Override
    public RowHolder createViewHolder(View itemView) {
        return new RowHolder(itemView);
    }

    public InvoiceDetail getInvoiceDetail() {
        return invoiceDetail;
    }
}
