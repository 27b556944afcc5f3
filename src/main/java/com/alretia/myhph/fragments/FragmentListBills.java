/*
 * Lists one client's invoices for a billing period, split by currency (USD or MXP), under a single
 * expandable header, with a totals footer below. The rows use a Groupie adapter. The currency
 * toggle works only when both currencies have invoices. The first currency follows the device
 * language: Spanish prefers MXP, any other language prefers USD, and each falls back to the other
 * when its list is empty. setCurrency reuses the same header, group and sections across switches
 * and only swaps the invoice rows and the footer. Tapping an invoice opens its detail through
 * HomeActivityV2 and drops those references, so the next view builds them fresh. When the list is
 * collapsed, bottom padding stretches it to fill the host container's height.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.databinding.ListBillFragmentBinding;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.billing.InvoiceDetail;
import com.alretia.myhph.preferences.NeuronTerminal;
import com.alretia.myhph.utils.AnalyticsTracker;
import com.alretia.myhph.utils.ExpandableInvoicesHeader;
import com.alretia.myhph.utils.InvoiceItem;
import com.alretia.myhph.utils.InvoicesFooter;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;
import com.xwray.groupie.Section;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import tng.fragmentos.BaseFragment;

public class FragmentListBills extends BaseFragment implements ExpandableInvoicesHeader.OnExpandedListener,
        OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "FragmentListBills";
    private static final String BILLING_DATA = "billing_data";

    /**
     * Set only when the activity implements the interface; otherwise containerHeight stays 0 and
     * no fill padding is computed.
     */
    private OnFragmentInteractionListener onFragmentInteractionListener;

    private ListBillFragmentBinding mBinding;
    private GroupAdapter adapter;
    private BillingResponse billingResponse;
    private NumberFormat numberFormat;
    /**
     * After the first setCurrency call, this same list object is cleared and refilled on every
     * switch rather than replaced.
     */
    private ArrayList<InvoiceDetail> filteredList = null;
    private ExpandableGroup expandableGroup;
    private Section section;
    private Section innerSection;
    private ExpandableInvoicesHeader expandableInvoicesHeader;
    /**
     * The rows currently inside innerSection, kept so that they can be removed before the other
     * currency's rows are added.
     */
    ArrayList<InvoiceItem> invoiceItems;
    private NeuronTerminal neuronTerminal;
    /**
     * Filled by measureAndFillRemainingSpace. bottomPadding is also reapplied whenever the header
     * collapses.
     */
    int containerHeight = 0;
    int barHeight = 0;
    int bottomPadding = 0;


    /**
     * Constructor.
     */
    public FragmentListBills() {
        // Required empty public constructor
    }

    /**
     * Creates a new Instance of the FragmentListBills
     *
     * @param billingResponse - response to populate the list
     * @return the fragment
     */
    public static FragmentListBills newInstance(BillingResponse billingResponse) {

        Bundle args = new Bundle();
        args.putParcelable(BILLING_DATA, billingResponse);

        FragmentListBills fragment = new FragmentListBills();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Keeps the context as interaction listener when it implements it
     *
     * @param context context of the activity the fragment is attached to
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context != null) {
            if (context instanceof OnFragmentInteractionListener) {
                onFragmentInteractionListener = (OnFragmentInteractionListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setCurrency(Currency.getInstance(Locale.US));
        // Forces exactly two decimals for the footer totals passed to InvoicesFooter.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);

        // onCreateView reads billingResponse without a null check, so the fragment relies on
        // newInstance having supplied it.
        if (getArguments() != null && getArguments().containsKey(BILLING_DATA)) {
            billingResponse = getArguments().getParcelable(BILLING_DATA);
        }

        if (getContext() != null) {
            neuronTerminal = new NeuronTerminal(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A new GroupAdapter is created for each view; the group references kept in fields are
        // added to whichever adapter exists when setCurrency first builds them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.list_bill_fragment, container, false);
        mBinding.customer.setText(billingResponse.getClient());
        mBinding.dateStart.setText(billingResponse.getDateFrom());
        mBinding.dateEnd.setText(billingResponse.getDateTo());

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupAdapter<>();
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //noinspection ConstantConditions
        try {
            // Only when both currencies have invoices does the toggle get a listener. Otherwise it
            // is disabled and styled as a fixed label. A null currency group or list throws a
            // NullPointerException, which is printed, and the button keeps its layout defaults.
            boolean hasUSDBills = (billingResponse.getInvoicesUSD().getInvoicesDetail().size() > 0) ? true : false;
            boolean hasMXPBills = (billingResponse.getInvoicesMXP().getInvoicesDetail().size() > 0) ? true : false;
            if (getContext() != null) {
                if (hasUSDBills && hasMXPBills) {
                    mBinding.btnCurrency.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.spinner_v2_bg));
                    mBinding.btnCurrency.setOnCheckedChangeListener(this);
                } else {
                    mBinding.btnCurrency.setEnabled(false);
                    mBinding.btnCurrency.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_currency_btn));
                }
            }
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        // Runs after the listener may be registered, so its setChecked calls can also fire
        // onCheckedChanged; setCurrency is built to be called repeatedly.
        initByLanguage();

        // Only on a fresh creation, not on restore, is the fill padding measured and the app bar
        // expanded.
        if (bundle == null) {
            measureAndFillRemainingSpace();
            mBinding.appBar.setExpanded(true, true);
        }
        return mBinding.getRoot();
    }

    private void setCurrency(String currency) {

        ArrayList<InvoiceDetail> filteredList;
        InvoicesFooter footer;

        // Any currency other than the MXP string resource falls through to USD.
        if (currency.equalsIgnoreCase(getString(R.string.MXP))) {
            footer = new InvoicesFooter(billingResponse.getInvoicesMXP(), numberFormat);
            filteredList = new ArrayList<>(billingResponse.getInvoicesMXP().getInvoicesDetail());

        } else {
            // By default it will be USD
            filteredList = new ArrayList<>(billingResponse.getInvoicesUSD().getInvoicesDetail());
            footer = new InvoicesFooter(billingResponse.getInvoicesUSD(), numberFormat);

        }

        if (this.filteredList == null) {

            this.filteredList = filteredList;

        } else {

            this.filteredList.clear();
            this.filteredList.addAll(filteredList);
        }

        // The header is built once with the invoice count. Later calls update the count and
        // refresh position 0 of the group, which is where the header sits.
        if (expandableInvoicesHeader == null) {

            expandableInvoicesHeader = new ExpandableInvoicesHeader(this.filteredList.size(), getContext(), this);

        } else {

            expandableInvoicesHeader.setSize(this.filteredList.size());
            expandableGroup.notifyItemChanged(0);
        }

        // The expandable group is added to the adapter only once, ahead of the footer section
        // added below.
        if (expandableGroup == null) {

            expandableGroup = new ExpandableGroup(expandableInvoicesHeader);
            adapter.add(expandableGroup);

        }

        if (invoiceItems == null) {
            invoiceItems = new ArrayList<>();
        }

        // Removes the previous currency's rows before building the new ones, so rows from both
        // currencies never show together.
        if (invoiceItems.size() > 0) {

            innerSection.removeAll(invoiceItems);
            invoiceItems.clear();
        }

        for (InvoiceDetail invoiceDetail : this.filteredList) {

            invoiceItems.add(new InvoiceItem(invoiceDetail, getContext()));
        }

        // innerSection is nested inside the expandable group, so the invoice rows appear only
        // while the header is expanded.
        if (innerSection == null) {
            innerSection = new Section();
            expandableGroup.add(innerSection);
        }

        innerSection.addAll(invoiceItems);

        // A separate top-level section that holds only the footer; setFooter replaces the previous
        // currency's totals.
        if (section == null) {
            section = new Section();
            adapter.add(section);
        }

        section.setFooter(footer);

    }

    /**
     * Checked means MXP and unchecked means USD. For example, with the language "en", an empty USD
     * list and three MXP invoices, the button ends up checked and shows MXP. If neither list has
     * invoices, setCurrency is never called and the list stays empty.
     */
    private void initByLanguage() {
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
            mBinding.btnCurrency.setChecked(true);
            if (billingResponse.getInvoicesMXP().getInvoicesDetail().size() > 0) {
                mBinding.btnCurrency.setTextOn(getString(R.string.MXP));
                setCurrency(getString(R.string.MXP));
            } else if (billingResponse.getInvoicesUSD().getInvoicesDetail().size() > 0) {
                mBinding.btnCurrency.setTextOff(getString(R.string.USD));
                mBinding.btnCurrency.setChecked(false);
                setCurrency(getString(R.string.USD));
            }

        } else {
            mBinding.btnCurrency.setChecked(false);
            if (billingResponse.getInvoicesUSD().getInvoicesDetail().size() > 0) {
                mBinding.btnCurrency.setTextOff(getString(R.string.USD));
                setCurrency(getString(R.string.USD));
            } else if (billingResponse.getInvoicesMXP().getInvoicesDetail().size() > 0) {
                mBinding.btnCurrency.setTextOn(getString(R.string.MXP));
                mBinding.btnCurrency.setChecked(true);
                setCurrency(getString(R.string.MXP));
            }
        }
    }

    /**
     * Uses two one-shot pre-draw listeners: the first records the app bar height, and the second
     * computes the padding once both heights are known. For example, a container of 1600, a bar of
     * 500 and a list of 300 give 1600 - 500 - 300 - 10 = 790. If either height is 0 or the space
     * left is not positive, no padding is set.
     */
    private void measureAndFillRemainingSpace() {

        if (onFragmentInteractionListener != null) {
            containerHeight = onFragmentInteractionListener.getContainerHeight();
        }

        mBinding.appBar.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        barHeight = mBinding.appBar.getHeight();
                        mBinding.appBar.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels the current drawing pass; the listener removes
                        // itself, so it runs only once.
                        return false;
                    }
                });

        mBinding.recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        int listHeight = mBinding.recyclerView.getHeight();

                        if (containerHeight > 0 && barHeight > 0) {

                            int remainingSpace = containerHeight - barHeight;

                            if (remainingSpace > 0) {
                                bottomPadding = remainingSpace - listHeight - 10;
                                mBinding.recyclerView.setPadding(0, 0, 0, bottomPadding);
                            }
                        }

                        mBinding.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    /**
     * Opens the detail screen through the host activity, after setting its toolbar subtitle. The
     * cast fails if the host is not HomeActivityV2, and nothing happens while the fragment is
     * detached.
     */
    private void cargarDetalleFactura(InvoiceDetail items) {

        FragmentListBillingDetail fragmentListBillingDetail = FragmentListBillingDetail.newInstance(items);

        HomeActivityV2 homeActivityV2 = (HomeActivityV2) getActivity();

        if (homeActivityV2 != null) {

            TextView subtitle = homeActivityV2.getTitleSubtitleToolbarLayout().findViewById(R.id.subtitleText);
            homeActivityV2.showTitleSubtitleShareIcon();
            subtitle.setText(getString(R.string.facturacion));
            homeActivityV2.fadeFragmentAnimation(fragmentListBillingDetail, getString(R.string.Fragment_Billing_Detail));

        }
    }

    /**
     * When expanded, the screen is reported with the terminal short name in upper case, so "abc"
     * gives "ABC_BILLING_LIST", and the fill padding is removed so the rows lay out naturally.
     * When collapsed, the app bar is re-expanded and the stored bottomPadding is restored.
     */
    @Override
    public void onToggleExpanded(boolean isExpanded) {
        if (isExpanded) {

            String title = "[TERMINAL]_BILLING_LIST".
                    replace("[TERMINAL]", neuronTerminal.getSavedTerminal().getShortName().toUpperCase());

            AnalyticsTracker.trackScreen(getContext(), title);

            mBinding.recyclerView.setPadding(0, 0, 0, 0);

        } else {

            mBinding.appBar.setExpanded(true, true);
            mBinding.recyclerView.setPadding(0, 0, 0, bottomPadding);
        }
    }


    @Override
    public void onItemClick(Item item, View view) {
        // Only invoice rows react; the header and footer are ignored.
        if (item instanceof InvoiceItem) {
            InvoiceDetail detail = ((InvoiceItem) item).getInvoiceDetail();
            cargarDetalleFactura(detail);

            // Dropping these references makes the next setCurrency, run by a recreated view, build
            // a new header, group and sections for that view's new adapter. Clearing invoiceItems
            // keeps setCurrency from calling removeAll on the now-null innerSection.
            section = null;
            innerSection = null;
            expandableInvoicesHeader = null;
            expandableGroup = null;
            invoiceItems.clear();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If one currency has no invoices, the toggle is forced back to the other one and that
        // currency is shown.
        if (billingResponse.getInvoicesUSD().getInvoicesDetail().size() == 0) {
            mBinding.btnCurrency.setChecked(true);
            isChecked = true;
        } else if (billingResponse.getInvoicesMXP().getInvoicesDetail().size() == 0) {
            mBinding.btnCurrency.setChecked(false);
            isChecked = false;
        }

        if (isChecked) {
            setCurrency(getString(R.string.MXP));
        } else {
            setCurrency(getString(R.string.USD));
        }
    }

    /**
     * Interface to communicate with the activity
     */
    public interface OnFragmentInteractionListener {
        /**
         * Get the height of the Parent's container
         * @return the height of the parent's container
         */
        int getContainerHeight();
    }
}
