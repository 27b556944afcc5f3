/*
 * Billing screen where the user picks an RFC (and, for loose cargo, a goods type) and opens a date
 * picker to choose the period. Two factories fill the arguments: newInstance passes a Customer,
 * newLooseCargoInstance passes a CustomerGoodsResponse plus the loose-cargo flag; onCreate reads
 * them back and onCreateView picks spinner contents, labels and hints from that mode. In
 * loose-cargo mode, selecting an RFC refills the second spinner with that RFC's goods types.
 * Callers read the choice through the getters and may call shouldPerformSearch before the view is
 * created to have a picker limited to last week opened automatically.
 */
package com.alretia.myhph.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.FragmentFacturasBinding;
import com.alretia.myhph.dialog.DatePickerDialog;
import com.alretia.myhph.dialog.LimitedRangeDatePickerDialog;
import com.alretia.myhph.model.Customer;
import com.alretia.myhph.model.RFC;
import com.alretia.myhph.model.loosecargo.CustomerGoodsResponse;
import com.alretia.myhph.preferences.HPHAppPreferencies;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

import tng.auxiliares.ManejadorFragments;

public class FragmentBilling extends Fragment implements View.OnClickListener {

    public static final String CUSTOMER_DATA = "customer_data";
    private static final String IS_LOOSE_CARGO_KEY = "IS_LOOSE_CARGO";
    private static final String CUSTOMER_GOODS_KEY = "CUSTOMER_GOODS";
    /**
     * Debounce window in milliseconds for onClick.
     */
    private static final int MIN_TIME_CLICK = 1000;

    LimitedRangeDatePickerDialog dialogDate;

    FragmentFacturasBinding mBinding;

    private Customer customer;
    private long lastTimeClick;
    private CustomerGoodsResponse customerGoodsResponse;

    private boolean isLooseCargoScreen = false;

    /**
     * Static, so all instances share it; each onCreate and onStart replaces it with one built from
     * the application context.
     */
    private static HPHAppPreferencies HphPreferens;

    /**
     * Set by shouldPerformSearch and checked once in onViewCreated, so it only has effect when set
     * before the view is created.
     */
    private boolean performSearch;

    public FragmentBilling() {
        // Required empty public constructor
    }

    public static FragmentBilling newInstance(Customer customer) {
        Bundle args = new Bundle();
        args.putParcelable(CUSTOMER_DATA, customer);

        FragmentBilling fragment = new FragmentBilling();
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentBilling newLooseCargoInstance(CustomerGoodsResponse customerGoodsResponse) {
        Bundle args = new Bundle();
        args.putBoolean(IS_LOOSE_CARGO_KEY, true);
        args.putParcelable(CUSTOMER_GOODS_KEY, customerGoodsResponse);

        FragmentBilling fragment = new FragmentBilling();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getActivity() != null && getActivity().getApplicationContext() != null) {
            HphPreferens = new HPHAppPreferencies(getActivity().getApplicationContext());
        }
        super.onCreate(savedInstanceState);
        // Each argument is read only when its key is present, so a normal instance keeps the
        // loose-cargo flag false and customerGoodsResponse null.
        if (getArguments() != null) {
            if (getArguments().containsKey(IS_LOOSE_CARGO_KEY))
                isLooseCargoScreen = getArguments().getBoolean(IS_LOOSE_CARGO_KEY);
            if (getArguments().containsKey(CUSTOMER_DATA))
                customer = getArguments().getParcelable(CUSTOMER_DATA);
            if (getArguments().containsKey(CUSTOMER_GOODS_KEY))
                customerGoodsResponse = getArguments().getParcelable(CUSTOMER_GOODS_KEY);
        }


    }

    @Override
    public void onStart() {
        if (getActivity() != null && getActivity().getApplicationContext() != null) {
            HphPreferens = new HPHAppPreferencies(getActivity().getApplicationContext());
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialogDate != null && dialogDate.isShowing()) {
            dialogDate.dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_facturas, container, false);

        if (getContext() != null) {
            List<String> rfArrayList = new ArrayList<>();

            // In loose-cargo mode the spinner holds RFC name strings, built in the same order as
            // getRFC() so positions match; in normal mode it holds the Customer's RFC objects.
            // getSelectedRFC therefore fits only normal mode and getSelectedRFCString only
            // loose-cargo mode.
            if (customerGoodsResponse != null)
                for (RFC rfc : customerGoodsResponse.getCustomer().getRFC()) {
                    rfArrayList.add(rfc.getName());
                }

            ArrayAdapter<?> adapterSpinner;

            if (isLooseCargoScreen) {
                adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.spinner_item_v2, rfArrayList);
            } else {
                // Normal mode requires a non-null customer here and again for the name below.
                adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.spinner_item_v2, customer.getRFC());
            }
            adapterSpinner.setDropDownViewResource(R.layout.item_popup_spinner);
            mBinding.spinner.setAdapter(adapterSpinner);
        }

        mBinding.btnCalendar.setText(isLooseCargoScreen ? getContext().getString(R.string.period) : getContext().getString(R.string.label_calendar));
        mBinding.spinner2.setVisibility(isLooseCargoScreen ? View.VISIBLE : View.GONE);
        mBinding.tvCustomer.setText(isLooseCargoScreen ? customerGoodsResponse.getCustomer().getName() : customer.getName());
        mBinding.spinner.setSelection(0);
        mBinding.btnCalendar.setOnClickListener(this);

        // The single-RFC hint is overwritten just below when the screen is in loose-cargo mode.
        if (customer != null && customer.getRFC() != null && customer.getRFC().size() == 1) {
            mBinding.hintBilling.setText(R.string.help_billing_dates);
        }

        if (isLooseCargoScreen) {
            mBinding.hintBilling.setText(R.string.customer_goods_hint);
        }

        mBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int rfcPosition, long id) {
                if (isLooseCargoScreen) {
                    // Uses the selected position against getRFC(), which lines up because the name
                    // list was built in that same order.
                    ArrayAdapter<?> adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.spinner_item_v2, customerGoodsResponse.getCustomer().getRFC().get(rfcPosition).getGoodsTypes());
                    adapterSpinner.setDropDownViewResource(R.layout.item_popup_spinner);
                    mBinding.spinner2.setAdapter(adapterSpinner);
                    mBinding.spinner2.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (performSearch) {
            // After a 500 ms delay the limited picker is opened and the flag cleared, so the
            // automatic search runs once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performSearch();
                    performSearch = false;
                }
            }, 500);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // With lastTimeClick 2000, a click at 2600 gives 600 < 1000 and is ignored; one at 3100 is
        // accepted and becomes the new reference.
        if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
            return;
        }
        lastTimeClick = SystemClock.elapsedRealtime();
        if (view.getId() == R.id.btnCalendar) {
            showDatePickerDialog();
        }

    }

    public void showDatePickerDialog() {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            // Loose-cargo screens get their own picker variant; otherwise newInstance(false) is
            // used.
            DatePickerDialog dialog = isLooseCargoScreen ? DatePickerDialog.newLooseCargoInstance() : DatePickerDialog.newInstance(false);
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), dialog, getString(R.string.Dialog_DatePicker));
        }
    }

    public RFC getSelectedRFC() {
        return (RFC) mBinding.spinner.getSelectedItem();
    }

    /**
     * Compares the selected name case-insensitively against each RFC's name and returns that
     * entry's RFC value on the first match, or "" when none matches.
     */
    public String getSelectedRFCString() {

        for (RFC rfc : customerGoodsResponse.getCustomer().getRFC())
            if (rfc.getName().equalsIgnoreCase((String) mBinding.spinner.getSelectedItem()))
                return rfc.getRFC();

        return "";
    }

    public String getSelectedGoodType() {
        return (String) mBinding.spinner2.getSelectedItem();
    }

    /**
     * Always uses the non-loose-cargo picker, restricted to the given range.
     */
    public void showDatePickerDialog(Date minDate, Date maxDate) {
        DatePickerDialog dialog = DatePickerDialog.newInstance(false);
        dialog.setRangeSearch(minDate, maxDate);
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
            ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), dialog, getString(R.string.Dialog_DatePicker));
    }

    public void shouldPerformSearch(boolean shouldPerformSearch) {
        performSearch = shouldPerformSearch;
    }

    public void performSearch() {
        // Joda's dayOfWeek minimum is Monday and maximum Sunday; shifting both back one day gives
        // a Sunday-to-Saturday range. If today is a Wednesday, lastWeek is the Wednesday before,
        // minDate is the Sunday ahead of that week's Monday, and maxDate is the Saturday before
        // its Sunday.
        LocalDate lastWeek = new LocalDate().minusWeeks(1);
        LocalDate minDate = lastWeek.dayOfWeek().withMinimumValue().minusDays(1);
        LocalDate maxDate = lastWeek.dayOfWeek().withMaximumValue().minusDays(1);

        showDatePickerDialog(minDate.toDate(), maxDate.toDate());
    }
}
