/*
 * Shows a list of HPHTransport items, passed in the arguments, in a RecyclerView through
 * AdapterTransportes, which also receives a filter name. Selecting an item stamps it with the
 * reference, date and consecutive values held here. The host HomeActivityV2 then fades to a
 * TimelineDetailFragment. The container and the three strings come from setTILHContainer; only the
 * strings survive recreation through the saved state, so after recreation the detail screen opens
 * without the container. onResume hides the activity's title, subtitle and share icon, and a
 * selection shows them again before switching screens.
 */
package com.alretia.myhph.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.adapters.AdapterTransportes;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.HPHTransport;

import java.util.ArrayList;

public class FragmentTransportesList extends Fragment implements AdapterTransportes.OnTransportClickListener {

    ArrayList<HPHTransport> transports;
    private static final String TRANSPORTS_BUNDLE_KEY = "TRANSPORTS_LIST";
    private static final String REFERENCE_KEY = "REFERENCE";
    private static final String DATE_KEY = "DATE";
    private static final String CONSECUTIVE_KEY = "CONSECUTIVE";
    /**
     * Argument key for the filter name, used by both newInstance and onCreate.
     */
    private static String FILTER = "FILTER";
    private String filterName;
    private HomeActivityV2 activityV2;

    /**
     * These four values are not in the arguments bundle and are set through setTILHContainer;
     * the three strings are kept in the saved instance state.
     */
    private Container2 TILHContainer;
    private String reference;
    private String date;
    private String consecutive;


    public static FragmentTransportesList newInstance(String filter, ArrayList<HPHTransport> list) {
        Bundle args = new Bundle();
        args.putString(FILTER, filter);
        args.putParcelableArrayList(TRANSPORTS_BUNDLE_KEY, list);

        FragmentTransportesList fragmentTransportes = new FragmentTransportesList();
        fragmentTransportes.setArguments(args);

        return fragmentTransportes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterName = getArguments().getString(FILTER);
        transports = getArguments().getParcelableArrayList(TRANSPORTS_BUNDLE_KEY);
        // Saved values are restored only on recreation; on first creation, values already set
        // through setTILHContainer stay as they are.
        if (savedInstanceState != null) {
            reference = savedInstanceState.getString(REFERENCE_KEY);
            date = savedInstanceState.getString(DATE_KEY);
            consecutive = savedInstanceState.getString(CONSECUTIVE_KEY);
        }
        // The host must be a HomeActivityV2, which onSelectItem and onResume rely on.
        activityV2 = ((HomeActivityV2) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_transports_list, container, false);

        RecyclerView mRecyclerView = root.findViewById(R.id.transportsRecycler);
        AdapterTransportes adapterTransportes = new AdapterTransportes(getActivity().getApplicationContext(), filterName ,transports, this);
        mRecyclerView.setAdapter(adapterTransportes);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        return root;
    }

    @Override
    public void onSelectItem(HPHTransport transport, int position) {
        // The adapter's transport object is changed in place; the values are null if
        // setTILHContainer was never called and no state was restored.
        transport.setReference(reference);
        transport.setDateTransport(date);
        transport.setConsecutive(consecutive);
        TimelineDetailFragment timelineDetailFragment = TimelineDetailFragment.newInstance(transport, false);
        // The container is passed on only when present, so after recreation the detail fragment
        // simply lacks it.
        if (TILHContainer != null)
            timelineDetailFragment.setTILHContainer(TILHContainer);
        // The title area is shown before the switch; when the user comes back, onResume hides it
        // again.
        activityV2.showTitleSubtitleShareIcon();
        activityV2.fadeFragmentAnimation(timelineDetailFragment, getString(R.string.fragment_timeline));
    }

    /**
     * Can be called before the fragment is added, because onCreate overwrites these fields only
     * when restoring saved state.
     */
    public void setTILHContainer(Container2 container, String reference, String date, String consecutive) {
        this.TILHContainer = container;
        this.reference = reference;
        this.date = date;
        this.consecutive = consecutive;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three strings are saved; the Container2 is kept in memory only.
        outState.putString(REFERENCE_KEY, reference);
        outState.putString(DATE_KEY, date);
        outState.putString(CONSECUTIVE_KEY, consecutive);
    }

    @Override
    public void onResume() {
        super.onResume();

        activityV2.hideTitleSubtitleShareIcon();
    }
}
