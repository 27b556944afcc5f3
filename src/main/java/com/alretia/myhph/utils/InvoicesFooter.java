/*
 * Shows an invoice's subtotal, tax and total as one Groupie list item. Groupie inflates the layout
 * from getLayout and wraps it with createViewHolder, where FooterHolder looks up the three
 * TextViews once. bind then fills them from the stored Invoice, passing each amount through the
 * supplied NumberFormat and putting "$" in front.
 */
package com.alretia.myhph.utils;

import android.view.View;
import android.widget.TextView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.billing.Invoice;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.text.NumberFormat;

public class InvoicesFooter extends Item<InvoicesFooter.FooterHolder> {
    private Invoice invoice;
    private NumberFormat mNumberFormat;

    public InvoicesFooter(Invoice mInvoice, NumberFormat numberFormat) {
        invoice = mInvoice;
        mNumberFormat = numberFormat;
    }

    @Override
    public void bind(InvoicesFooter.FooterHolder viewHolder, int position) {
        // The amounts are read from the Invoice on every bind, not when the item is built. With a
        // format set to two fraction digits and comma grouping, a subtotal of 1234.5 shows as
        // "$1,234.50".
        double[] amounts = {invoice.getSubtotal(), invoice.getTotalTax(),
                invoice.getTotal()};
        String subtotal = "$" + mNumberFormat.format(amounts[0]);
        String tax = "$" + mNumberFormat.format(amounts[1]);
        String total = "$" + mNumberFormat.format(amounts[2]);
        viewHolder.subtotal.setText(subtotal);
        viewHolder.tax.setText(tax);
        viewHolder.total.setText(total);
    }

    @Override
    public InvoicesFooter.FooterHolder createViewHolder(View itemView) {
        return new InvoicesFooter.FooterHolder(itemView);
    }

    @Override
    public int getLayout() {
        return R.layout.invoices_footer;
    }

    class FooterHolder extends ViewHolder{
        private TextView subtotal;
        private TextView total;
        private TextView tax;

        FooterHolder(View itemView) {
            super(itemView);
            subtotal = itemView.findViewById(R.id.subtotal);
            total = itemView.findViewById(R.id.total);
            tax = itemView.findViewById(R.id.tax);
        }
    }
}
