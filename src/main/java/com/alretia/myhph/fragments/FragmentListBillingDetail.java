/*
 * Shows one invoice in detail: its code, the date part of its emission date, a localized status
 * label, subtotal, tax and total with two decimals, and its line items in a vertical list.
 * onCreate prepares the formatter, saved terminal, invoice and status labels that onCreateView
 * then reads. onViewCreated reports an analytics screen named after the terminal.
 */
package com.alretia.myhph.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.AdapterBillingDetail;
import com.alretia.myhph.databinding.FragmentFacturasDetalleBinding;
import com.alretia.myhph.model.billing.InvoiceDetail;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import tng.fragmentos.BaseFragment;
import tng.modelo.Terminal;

public class FragmentListBillingDetail extends BaseFragment {

    private static final String INVOICE_DETAIL_BUNDLE_KEY = "INVOICE_DETAIL";
    private static final String CANCELED_KEY = "canceled";
    private static final String PENDING_KEY = "pending";
    private static final String PAID_KEY = "paid";
    private static final String PAYED_KEY = "payed";

    private NumberFormat numberFormat;
    private Terminal terminal;
    private InvoiceDetail invoiceDetail;
    private HashMap<String, String> labels;

    /**
     * Constructor.
     */
    public FragmentListBillingDetail() {
        // Required empty public constructor
    }

    /**
     * The invoice travels in the arguments and is read back in onCreate, so the fragment can be
     * recreated by the system.
     */
    public static FragmentListBillingDetail newInstance(InvoiceDetail invoiceDetail) {
        Bundle args = new Bundle();
        args.putParcelable(INVOICE_DETAIL_BUNDLE_KEY, invoiceDetail);
        FragmentListBillingDetail fragment = new FragmentListBillingDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);

        // Exactly two decimals in the device locale; in a US-style locale, 1234.5 formats as
        // "1,234.50".
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);

        // The terminal saved in preferences is used only for the analytics screen name in
        // onViewCreated.
        NeuronTerminal neuronTerminal = new NeuronTerminal(getContext());
        terminal = neuronTerminal.getSavedTerminal();
        invoiceDetail = getArguments().getParcelable(INVOICE_DETAIL_BUNDLE_KEY);

        // Keys are lower case because onCreateView lower-cases the invoice status before the
        // lookup; "paid" and "payed" share one label.
        labels = new HashMap<>();
        labels.put(CANCELED_KEY, getString(R.string.bill_status_canceled));
        labels.put(PAYED_KEY, getString(R.string.bill_status_paid));
        labels.put(PENDING_KEY, getString(R.string.bill_status_pending));
        labels.put(PAID_KEY, getString(R.string.bill_status_paid));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        FragmentFacturasDetalleBinding dataBindind = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_facturas_detalle,
                container,
                false);

        dataBindind.folio.setText(invoiceDetail.getInvoiceCode());
        // A null date becomes empty. The split then keeps everything before the first space, so a
        // date-time value shows only its date part, and an empty value stays empty.
        String emissionDate = (invoiceDetail.getEmissionDate() != null) ? invoiceDetail.getEmissionDate() : "";
        String invoiceDate = "";
        try {
            invoiceDate = emissionDate.split(" ")[0];
        } catch (NullPointerException | IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        dataBindind.billDate.setText(invoiceDate);
        dataBindind.billStatus.setText(labels.get(invoiceDetail.getStatus().toLowerCase()));
        // Amounts get a "$ " prefix; in a US-style locale, 1500 shows as "$ 1,500.00".
        dataBindind.subtotal.setText(String.format("$ %s",numberFormat.format(invoiceDetail.getSubtotal())));
        dataBindind.tax.setText(String.format("$ %s", numberFormat.format(invoiceDetail.getTax())));
        dataBindind.total.setText(String.format("$ %s", numberFormat.format(invoiceDetail.getTotal())));
        // The invoice's line items fill the list through AdapterBillingDetail, laid out top to
        // bottom.
        dataBindind.rvInvoiceDetail.setAdapter(new AdapterBillingDetail(getContext(),invoiceDetail.getInvoiceDetails()));
        dataBindind.rvInvoiceDetail.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        return dataBindind.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // The placeholder is replaced by the terminal's short name as stored, so "ABC" gives
        // "ABC_BILLING_DETAIL"; unlike the list screen, the name is not upper-cased here.
        String title = "[TERMINAL]_BILLING_DETAIL".replace("[TERMINAL]", terminal.getShortName());
        AnalyticsTracker.trackScreen(getActivity(), title);
    }


}
