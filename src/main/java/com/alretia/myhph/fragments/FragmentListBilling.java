/*
 * Shows a client's billing in a ViewPager whose single page is a FragmentListBills built from the
 * BillingResponse passed in the arguments. onCreate builds the page adapter on the child fragment
 * manager. On the first display the adapter is attached when the enter animation ends. When the
 * view is recreated later, onDestroyView has already cleared isFirstTime, so onViewCreated
 * attaches it at once. Either way the pager is handed to the host activity, which must implement
 * FragmentNews.Notify. A static helper reports which status groups occur in a list of invoices.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.fragments.news.FragmentNews;
import com.alretia.myhph.model.BillingResponse;
import com.alretia.myhph.model.billing.InvoiceDetail;

import java.util.ArrayList;
import java.util.List;

import tng.fragmentos.BaseFragment;

public class FragmentListBilling extends BaseFragment {

    private static final String BILLING_DATA = "billing_data";
    private static final String CANCELED = "CANCELED";
    private static final String PENDINGS = "PENDING";
    private static final String PAID = "PAID";
    private static final String PAYED = "PAYED";
    private static final String ALL = "ALL";
    private static final String TAG = "FragmentListBilling";
    private ArrayList<String> filters;

    private ViewPager viewpager;
    private BillingAdapter adapter;
    private FragmentNews.Notify notify;
    private boolean isFirstTime;

    /**
     * Constructor.
     */
    public FragmentListBilling() {
        // Required empty public constructor
    }

    /**
     * Stores the response in the arguments so that onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static FragmentListBilling newInstance(BillingResponse billingResponse) {

        Bundle args = new Bundle();
        args.putParcelable(BILLING_DATA, billingResponse);

        FragmentListBilling fragment = new FragmentListBilling();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the transition resource itself so it can hook the end of the enter animation. A
     * resource that cannot be found is logged and null is returned, which leaves the transition
     * without a custom animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;

        if (getActivity() != null) {

            try {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Resources.NotFoundException e){
                Log.e(TAG, ""+e,e);
            }

        }

        // Only the entering animation gets the listener; exit animations are returned unchanged.
        if (anim != null && enter) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This path is used only on the first display; later recreations are handled
                    // in onViewCreated, where isFirstTime is already false.
                    if(isFirstTime) {
                        viewpager.setAdapter(adapter);
                        notify.setUpViewPager(viewpager);
                        setTabPosition();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        return anim;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host activity does not implement
        // FragmentNews.Notify.
        notify = (FragmentNews.Notify)context;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        BillingResponse billingResponse = null;

        if (getArguments() != null && getArguments().containsKey(BILLING_DATA)) {
            billingResponse = getArguments().getParcelable(BILLING_DATA);
        }

        // The adapter outlives the view, so a recreated view reuses it; the child fragment manager
        // keeps the page fragment nested inside this one.
        adapter = new BillingAdapter(getChildFragmentManager(), billingResponse);
        isFirstTime = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle){
        return inflater.inflate(R.layout.fragment_facturas_lista, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        viewpager = view.findViewById(R.id.viewpager);
        // Only after a previous view was destroyed; the first view waits for the enter animation
        // instead.
        if(!isFirstTime) {
            viewpager.setAdapter(adapter);
            setTabPosition();
            notify.setUpViewPager(viewpager);
        }
    }

    private void setTabPosition(){}

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Marks that any later view should attach the adapter directly in onViewCreated.
        isFirstTime = false;
    }

    /**
     * Adapter for the view pager.
     */
    private class BillingAdapter extends FragmentStatePagerAdapter {
        /**
         * Passed unchanged to every page fragment that getItem creates.
         */
        BillingResponse billingResponse;

        /**
         * Keyed by page position; holds the fragment last instantiated at each position.
         */
        private SparseArray<Fragment> fragments;

        BillingAdapter(FragmentManager fm, BillingResponse billingResponse) {

            super(fm);

            this.billingResponse = billingResponse;

            fragments = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either a fragment restored from saved state or a new one from
            // getItem, so the map always holds the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if (fragments.get(position) != null) {
                fragments.remove(position);
            }

            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new list fragment for the whole response; there is only one page,
            // as getCount returns 1.
            return FragmentListBills.newInstance(billingResponse);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Check all invoices status
     * @param invoiceDetailList list of invoices
     * @return an array with boolean values indicating if there's a cancelled, pending or paid
     * invoice in the list
     */
    public static boolean[] checkInvoicesStatus(List<InvoiceDetail> invoiceDetailList) {
        // Index 0 is canceled, 1 pending and 2 paid. Matching ignores case and treats "PAYED" as
        // paid. Other statuses set nothing, and an empty list returns all false. For example,
        // statuses "pending" and "Payed" give [false, true, true].
        boolean[] statuses = new boolean[3];
        for (InvoiceDetail detail : invoiceDetailList) {
            if (detail.getStatus().equalsIgnoreCase(CANCELED)) {
                statuses[0] = true;
            } else if (detail.getStatus().equalsIgnoreCase(PENDINGS)) {
                statuses[1] = true;
            } else if (detail.getStatus().equalsIgnoreCase(PAID) ||
                    detail.getStatus().equalsIgnoreCase(PAYED)) {
                statuses[2] = true;
            }
        }
        return statuses;
    }
}
