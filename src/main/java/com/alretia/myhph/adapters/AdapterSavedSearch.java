/*
 * Drives an autocomplete field from saved searches. The adapter starts empty, and only the filter
 * fills it. A copy of the list given at construction is the source for every filter pass, and an
 * entry matches when its valueA contains the typed text, ignoring case. Matches replace the
 * displayed items, and a filter pass with no matches leaves the previous items on screen.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alretia.myhph.R;
import com.alretia.myhph.data.SavedSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para las búsquedas guardadas
 */
public class AdapterSavedSearch extends ArrayAdapter<SavedSearch> {
    private Context context;
    private List<SavedSearch> items, tempItems, suggestions;

    public AdapterSavedSearch(Context context, List<SavedSearch> items) {
        super(context, 0);
        this.context = context;
        this.items = items;
        // Copy taken once, so later changes to the caller's list are not seen by the filter.
        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderSearch search;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_token,
                    null);
        }
        // A new holder is built on each call and not stored as a tag, so the text views are looked
        // up again on every bind.
        search = new HolderSearch();

        SavedSearch savedSearch = getItem(position);

        if (savedSearch != null) {
            search.txtA = (TextView) convertView.findViewById(R.id.token_complet_a);
            search.txtA.setText(savedSearch.getValueA());
            search.txtB = (TextView) convertView.findViewById(R.id.token_complet_b);
            // A null or empty second value hides that line, so only valueA shows.
            if (savedSearch.getValueB() == null || "".equals(savedSearch.getValueB())) {
                search.txtB.setText("");
                search.txtB.setVisibility(View.GONE);
            } else {
                search.txtB.setText(savedSearch.getValueB());
                search.txtB.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * This is where we do our filtering logic and defining what kind of element we would like
     * to show up in the Autocomplete view.
     */
    Filter valueFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text put into the field when a suggestion is picked is its valueA.
            return ((SavedSearch) resultValue).getValueA();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread. For example, typing "car" matches "Cargo 12"
            // because both sides are lowercased. A null constraint gives empty results with count
            // 0.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (SavedSearch searchItem : tempItems) {
                    if (searchItem.getValueA().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(searchItem);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SavedSearch> filterList = (ArrayList<SavedSearch>) results.values;
            // A count of 0 skips the update, so the list shown before stays visible.
            if (results != null && results.count > 0) {
                clear();
                for (SavedSearch searchItem : filterList) {
                    add(searchItem);
                    // The redraw is requested after each added item, not once at the end.
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        // Returns the single filter instance stored in valueFilter, which the autocomplete field
        // uses.
        return valueFilter;
    }

    public class HolderSearch {
        public TextView txtA;
        public TextView txtB;
    }
}
