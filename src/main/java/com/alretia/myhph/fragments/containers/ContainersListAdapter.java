/*
 * Shows a list of containers as data-bound card rows, with an arrival tick taken from each
 * container's first event and a departure tick from its last event. onCreateViewHolder inflates
 * the row layout and wraps it in BindingHolder. onBindViewHolder puts the container into the
 * binding and sets both icons. A tap on the card looks up the row's current position and hands
 * that container to the Notify listener given in the constructor, reading from the same list the
 * adapter binds from.
 */
package com.alretia.myhph.fragments.containers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.RowItemContainerBinding;
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.Events;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;

public class ContainersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "ContainersListAdapter";
    private ArrayList<Container2> containers;
    private Context context;
    private Notify notify;

    public ContainersListAdapter(ArrayList<Container2> containers, Context context, Notify notify) {
        this.containers = containers;
        this.context = context;
        this.notify = notify;
    }

    /**
     * Receives the container whose card was tapped; FragmentContainers implements it and forwards
     * the container to its own host.
     */
    public interface Notify{
        void containerSelected(Container2 container2);
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it (false) because RecyclerView attaches rows
        // itself; the holder then binds the same root view again to reach the binding.
        RowItemContainerBinding containerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_item_container, parent, false);
        return new BindingHolder(containerBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowItemContainerBinding rowItemContainerBinding = ((BindingHolder) holder).getBinding();
        // Binding variable id of the container shown in the row
        rowItemContainerBinding.setVariable(3, containers.get(position));
        // Applies the new container at once instead of on the next frame, so a recycled row does
        // not briefly show the previous container's data.
        rowItemContainerBinding.executePendingBindings();

        // A null events list sends both icons to unchecked; every branch sets both icons because a
        // recycled row keeps whatever image was last set on it.
        if (containers.get(position).getEvents() != null){
            int totalEvents = containers.get(position).getEvents().size();
            //Comprobación del evento de llegada
            String eventDetailBegin = null;
            // An empty events list throws IndexOutOfBoundsException on get(0), which is logged,
            // and the arrival icon falls to unchecked. Example: details "A", "B", null give
            // arrival checked (first is "A") and departure unchecked (last is null).
            try {
                //noinspection ConstantConditions
                eventDetailBegin = containers.get(position).getEvents().get(0).getEventDetail();
            } catch (NullPointerException|IndexOutOfBoundsException e){
                Log.e(TAG, "" + e, e);
            }
            if(eventDetailBegin != null && !TextUtils.isEmpty(eventDetailBegin)){
                rowItemContainerBinding.arrivalCheck.setImageResource(R.drawable.checked);
            } else {
                rowItemContainerBinding.arrivalCheck.setImageResource(R.drawable.unchecked);
            }

            //Comprobación del último evento del contenedor
            String eventDetailCut = null;
            try {
                //noinspection ConstantConditions
                eventDetailCut = containers.get(position).getEvents().get(totalEvents-1).getEventDetail();
            } catch (NullPointerException|IndexOutOfBoundsException e){
                Log.e(TAG, "" + e, e);
            }
            if(eventDetailCut != null && !TextUtils.isEmpty(eventDetailCut)){
                rowItemContainerBinding.departCheck.setImageResource(R.drawable.checked);
            } else {
                rowItemContainerBinding.departCheck.setImageResource(R.drawable.unchecked);
            }
        } else {
            rowItemContainerBinding.arrivalCheck.setImageResource(R.drawable.unchecked);
            rowItemContainerBinding.departCheck.setImageResource(R.drawable.unchecked);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called for it.
        return containers != null ? containers.size() : 0;
    }

    private class BindingHolder extends RecyclerView.ViewHolder{
        private RowItemContainerBinding binding;

        BindingHolder(View view){
            super(view);
            // Binds to the view already inflated in onCreateViewHolder, giving access to the card
            // and the two check icons.
            binding = DataBindingUtil.bind(view);
            binding.containerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured at bind, so the right
                    // container is reported after items move; NO_POSITION means the row has left
                    // the adapter's data, and the tap is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    notify.containerSelected(containers.get(adapterPosition));
                }
            });
        }

        public RowItemContainerBinding getBinding() {
            return binding;
        }
    }
}
