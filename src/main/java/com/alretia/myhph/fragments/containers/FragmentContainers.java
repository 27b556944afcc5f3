/*
 * Shows one page's containers in a vertical RecyclerView and passes taps upward: the row adapter
 * calls containerSelected on this fragment, which hands the container to the host context's
 * Notify. The list comes from the newInstance arguments, is read in onCreate and is given to
 * ContainersListAdapter in onViewCreated.
 */
package com.alretia.myhph.fragments.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Container2;

import java.util.ArrayList;

import tng.fragmentos.BaseFragment;

public class FragmentContainers extends BaseFragment implements ContainersListAdapter.Notify {
    private static final String CONTAINERS_KEY = "CONTAINERS";
    private ArrayList<Container2> containers;
    private Notify notify;

    public FragmentContainers() {    }

    /**
     * The list is kept in the arguments so the page can be rebuilt after recreation, which matters
     * because the pager adapter restores page fragments from saved state.
     */
    public static FragmentContainers newInstance(ArrayList<Container2> containers){
        FragmentContainers fragment = new FragmentContainers();
        Bundle args = new Bundle();
        args.putParcelableArrayList(CONTAINERS_KEY, containers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Notify, otherwise attaching throws ClassCastException.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, containers stays null and the adapter reports zero rows.
            containers = getArguments().getParcelableArrayList(CONTAINERS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        @SuppressWarnings("ConstantConditions")
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // This fragment is the adapter's tap listener; the adapter keeps the same list object this
        // fragment holds.
        ContainersListAdapter adapter = new ContainersListAdapter(containers, getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void containerSelected(Container2 container2) {
        // Forwards the container unchanged, leaving the host Activity to decide what a selection
        // does.
        notify.containerSelected(container2);
    }

    public interface Notify{
        void containerSelected(Container2 container2);
    }

}
