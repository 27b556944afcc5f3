/*
 * Collects the user's choice of transport modality and traffic type for a price-list request. The
 * constructor creates two empty option lists, and onCreate fills them from string resources.
 * onCreateView reuses the common two-list layout, putting transport means in the top list and
 * traffic types in the bottom one, each behind its own ListPricesCheckboxSelectionAdapter. The
 * getters return each adapter's current selection and depend on onCreateView having assigned the
 * adapters.
 */
package com.alretia.myhph.fragments.listprices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.ListPricesCheckboxSelectionAdapter;
import com.alretia.myhph.model.SelectOption;

import java.util.ArrayList;
import java.util.Set;

public class MerchandiseTransportFragment extends Fragment {

    private ListPricesCheckboxSelectionAdapter adapterTransport;
    /**
     * Like list_medio_transporte, this list is created empty in the constructor and filled only in
     * onCreate.
     */
    private ArrayList<SelectOption> list_trafico;
    private ListPricesCheckboxSelectionAdapter adapterTraffic;

    private ArrayList<SelectOption> list_medio_transporte;

    /**
     * Only empty lists are created here, because string resources cannot be read before the
     * fragment is attached; onCreate adds the items.
     */
    public MerchandiseTransportFragment() {
        list_trafico = new ArrayList<>();
        list_medio_transporte = new ArrayList<>();
    }

    public static MerchandiseTransportFragment newInstance() {
        Bundle args = new Bundle();
        MerchandiseTransportFragment fragment = new MerchandiseTransportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two traffic options and two transport means are added, each with the same localized
        // string as both constructor arguments.
        list_trafico.add(new SelectOption(
                getString(R.string.lbl_item_trafico_a), getString(R.string.lbl_item_trafico_a)));
        list_trafico.add(new SelectOption(
                getString(R.string.lbl_item_trafico_b), getString(R.string.lbl_item_trafico_b)));

        list_medio_transporte.add(new SelectOption(
                getString(R.string.lbl_item_medio_transporte_a), getString(R.string.lbl_item_medio_transporte_a)));
        list_medio_transporte.add(new SelectOption(
                getString(R.string.lbl_item_medio_transporte_b), getString(R.string.lbl_item_medio_transporte_b)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.common_view_for_list_prices, container, false);
        TextView tv_Title = rootView.findViewById(R.id.header_text);
        TextView tv_subTitle1 = rootView.findViewById(R.id.title_top_list);
        TextView tv_subTitle2 = rootView.findViewById(R.id.title_bottom_list);
        // The ids come from the shared layout: rv_merchandiseinfo, the top list, holds transport
        // means, and rv_merchandisetype, the bottom list, holds traffic types.
        RecyclerView rvTransportAndTraffic  = rootView.findViewById(R.id.rv_merchandiseinfo);
        RecyclerView rvTypeTraffic  = rootView.findViewById(R.id.rv_merchandisetype);
        tv_Title.setText(R.string.lbl_selection_tipo_transport);
        tv_subTitle1.setText(R.string.label_transport_modality);

        // The top list is bound to list_medio_transporte, not list_trafico, to match the modality
        // subtitle set just above.
        adapterTransport = new ListPricesCheckboxSelectionAdapter(getContext(), list_medio_transporte);

        rvTransportAndTraffic.setAdapter(adapterTransport);
        rvTransportAndTraffic.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        tv_subTitle2.setText(R.string.lbl_tarifa_trafico);
        adapterTraffic = new ListPricesCheckboxSelectionAdapter(getContext(), list_trafico);

        rvTypeTraffic.setAdapter(adapterTraffic);
        rvTypeTraffic.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));


        return rootView;
    }

    /**
     * Both getters need onCreateView to have run; before that the adapter fields are null and the
     * call throws.
     */
    public Set<SelectOption> getSelectedTransports() {
        return adapterTransport.getSelectedOptions();
    }

    public Set<SelectOption> getSelectedTraffic() {
        return adapterTraffic.getSelectedOptions();
    }

}
