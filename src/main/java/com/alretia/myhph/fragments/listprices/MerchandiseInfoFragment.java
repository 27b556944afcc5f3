/*
 * Collects two checkbox selections for a price-list request: which goods and which goods types.
 * onCreate builds both option lists from string resources. onCreateView inflates a layout that the
 * transport step also uses and binds each list to its own ListPricesCheckboxSelectionAdapter. The
 * two getters read the ticked options back from those adapters, so they can only be called after
 * onCreateView has run.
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

public class MerchandiseInfoFragment extends Fragment {

    /**
     * These lists are filled once per fragment instance in onCreate, so every view created later
     * gets the same items.
     */
    ArrayList<SelectOption> list_mercancia;
    ArrayList<SelectOption> list_tipo_mercancia;

    private ListPricesCheckboxSelectionAdapter adapterGoods;
    private ListPricesCheckboxSelectionAdapter adapterGoodsType;


    /**
     * The arguments bundle is left empty because the fragment reads no parameters.
     */
    public static MerchandiseInfoFragment newInstance() {
        Bundle args = new Bundle();
        MerchandiseInfoFragment fragment = new MerchandiseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MerchandiseInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are built here and not in field initializers because getString needs the
        // fragment to be attached to a context.
        list_mercancia = new ArrayList<>();
        list_tipo_mercancia = new ArrayList<>();

        // Every option passes the same localized string as both constructor arguments; there are
        // four goods types and three goods.
        list_tipo_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_type_mercancia_a), getString(R.string.lbl_item_type_mercancia_a)));
        list_tipo_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_type_mercancia_b), getString(R.string.lbl_item_type_mercancia_b)));
        list_tipo_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_type_mercancia_c), getString(R.string.lbl_item_type_mercancia_c)));
        list_tipo_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_type_mercancia_d), getString(R.string.lbl_item_type_mercancia_d)));


        list_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_mercancia_a), getString(R.string.lbl_item_mercancia_a)));
        list_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_mercancia_b), getString(R.string.lbl_item_mercancia_b)));
        list_mercancia.add(new SelectOption(
                getString(R.string.lbl_item_mercancia_c), getString(R.string.lbl_item_mercancia_c)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.common_view_for_list_prices, container, false);
        TextView tv_Title = rootView.findViewById(R.id.header_text);
        TextView tv_subTitle1 = rootView.findViewById(R.id.title_top_list);
        TextView tv_subTitle2 = rootView.findViewById(R.id.title_bottom_list);
        // The list ids are shared with the transport step: rv_merchandiseinfo is the top list
        // (goods) and rv_merchandisetype is the bottom list (goods types).
        RecyclerView rvChooseGoods  = rootView.findViewById(R.id.rv_merchandiseinfo);
        RecyclerView rvTypeGoods  = rootView.findViewById(R.id.rv_merchandisetype);
        tv_Title.setText(R.string.goods_information);
        tv_subTitle1.setText(R.string.label_choose_goods);

        // A fresh adapter is created each time the view is created, and the getters below read
        // whichever adapter was assigned last.
        adapterGoods = new ListPricesCheckboxSelectionAdapter(getContext(), list_mercancia);

        rvChooseGoods.setAdapter(adapterGoods);
        rvChooseGoods.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        tv_subTitle2.setText(R.string.label_type_goods);
        adapterGoodsType = new ListPricesCheckboxSelectionAdapter(getContext(), list_tipo_mercancia);

        rvTypeGoods.setAdapter(adapterGoodsType);
        rvTypeGoods.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        return rootView;
    }

    /**
     * adapterGoods is only assigned in onCreateView, so calling this earlier dereferences null and
     * throws a NullPointerException.
     */
    public Set<SelectOption> getSelectedGoods() {
        return adapterGoods.getSelectedOptions();
    }

    public Set<SelectOption> getSelectedGoodsType() {
        return adapterGoodsType.getSelectedOptions();
    }
}
