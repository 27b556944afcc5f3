/*
 * Adapts Company objects for an autocomplete list. It starts with no items, and callers fill it
 * through the ArrayAdapter add methods. Each row shows the company name and description through a
 * ListItemSearchedCompanyWrapper kept as the view's tag.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Company;
import com.alretia.myhph.wrappers.ListItemSearchedCompanyWrapper;

/**
 * Adapter for search companies in a way of an autocomplete
 */
public class AdapterCompaniesSearch extends ArrayAdapter<Company> {

    /**
     * @param context The context where the ListView associated with this
     *                ArrayAdapter is running.
     */
    public AdapterCompaniesSearch(Context context) {
        // Resource 0 is passed because getView below inflates its own layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Company company = getItem(position);

        ListItemSearchedCompanyWrapper wrapper;

        // A new row is inflated only when no recycled view exists, and its wrapper is stored as
        // the tag so later calls skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_company_list,
                    null);

            wrapper = new ListItemSearchedCompanyWrapper(convertView);

            convertView.setTag(wrapper);
        } else {
            wrapper = (ListItemSearchedCompanyWrapper) convertView.getTag();
        }

        // A null item leaves a recycled row's previous text in place.
        if (company != null) {
            wrapper.getTxtCompanyName().setText(company.getCompanyName().getValue());
            wrapper.getTxtCompanyDescp().setText(company.getCompanyDescription().getValue());
        }

        return convertView;
    }
}
