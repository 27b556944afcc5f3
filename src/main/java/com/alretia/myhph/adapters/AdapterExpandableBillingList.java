package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.billing.InvoiceDetail;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for invoice list (expandable list view)
 */
public class AdapterExpandableBillingList extends BaseExpandableListAdapter {
    /**
     * One header group whose children are the invoices, one row per invoice.
     */
    private Context context;
    private List<InvoiceDetail> invoices;
    private SimpleDateFormat formatDateInput, formatDateOutput;
    private NumberFormat numberFormat;

    /**
     * Constructor for AdapterExpandableBillingList
     *
     * @param context  context
     * @param invoices list of invoices
     */
    public AdapterExpandableBillingList(Context context, List<InvoiceDetail> invoices) {
        this.context = context;
        this.invoices = invoices;
        formatDateInput = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        formatDateOutput = new SimpleDateFormat("dd/MM/yyyy");
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }


    /**
     * Replaces the list reference; it is not copied. Then the view is refreshed.
     */
    public void setInvoices(ArrayList<InvoiceDetail> invoices) {
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Always exactly one group, so group positions are always 0.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return invoices.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListInvoceGroupWrapper w;
        int total;
        String quantities;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoce_bill,
                    parent, false);

            w = new ListInvoceGroupWrapper(convertView);
            convertView.setTag(w);
        } else {
            w = (ListInvoceGroupWrapper) convertView.getTag();
        }

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 uses the singular text and 3 the plural text with "3".
        total = invoices.size();
        quantities = context.getResources()
                .getQuantityString(R.plurals.plural_total_bills, total, total);

        w.label.setText(quantities);
        // The button label is taken from resources and uppercased in the device locale.
        w.btn.setText(context.getString(R.string.detail).toUpperCase());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // groupPosition is ignored because there is only one group.
        InvoiceDetail invoice = invoices.get(childPosition);
        return getView(convertView, invoice);
    }

    /**
     * Get a view that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     * <p>
     *
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param invoice     InvoiceDetail
     * @return Return the View corresponding to the data at
     * the specified position.
     */
    private View getView(View convertView, final InvoiceDetail invoice) {

        HolderInvoce holderInvoce;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_invoce_bill_detail, null);
            holderInvoce = new HolderInvoce(convertView);
            convertView.setTag(holderInvoce);
        } else {
            holderInvoce = (HolderInvoce) convertView.getTag();
        }


        // The series is inserted into the R.string.serie format string.
        holderInvoce.serie.setText(context.getString(R.string.serie, invoice.getSerie()));
        holderInvoce.folio.setText(invoice.getInvoiceCode());
        holderInvoce.btnDetalle.setText(context.getString(R.string.detail).toUpperCase());

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HolderInvoce {
        View base;

        TextView folio, serie, btnDetalle;


        private HolderInvoce(View view) {
            this.base = view;
            folio = (TextView) base.findViewById(R.id.folio);
            serie = (TextView) base.findViewById(R.id.serie);
            btnDetalle = view.findViewById(R.id.btnDetalle);
        }
    }

    private class ListInvoceGroupWrapper {
        View base;
        TextView label;
        TextView btn;

        ListInvoceGroupWrapper(View base) {
            this.base = base;
            label = (TextView) base.findViewById(R.id.header);
            btn = (TextView) base.findViewById(R.id.btnDetalle);
        }
    }
}
