/*
 * Lists maneuver alerts in a RecyclerView, where each row shows the alert title and a coloured
 * circle chosen from the first status entry. A row tap is passed to the OnItemClickListener, and a
 * second tap on the same holder within one second is ignored. addAll swaps in a new list
 * reference, while clearAll empties the current list in place, so the caller's list is emptied
 * too.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.ManeuversAlert;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;

public class AdapterManiobras extends RecyclerView.Adapter<AdapterManiobras.ManeuverHolder> {
    private final String TAG = "AdapterManiobras";
    private OnItemClickListener onItemClickListener;
    private ArrayList<ManeuversAlert> maneuversAlerts;
    private Context context;

    public interface OnItemClickListener {
        void itemSelected(ManeuversAlert maneuversAlert);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public AdapterManiobras(OnItemClickListener onItemClickListener, ArrayList<ManeuversAlert> maneuversAlerts, Context context) {
        this.onItemClickListener = onItemClickListener;
        this.maneuversAlerts = maneuversAlerts;
        this.context = context;
    }

    @Override
    public ManeuverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.maneuver_row_item, parent, false);
        return new ManeuverHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ManeuverHolder holder, int position) {
        // A missing alert message or title leaves the row's title empty instead of failing the
        // bind.
        String title = "";
        try {
            title = maneuversAlerts.get(position).getAlertMessage().getTitle();
        } catch (NullPointerException exception) {
            Log.e(TAG, "" + exception.getMessage(), exception);
        }
        holder.title.setText(title);

        String status = "";
        try {
            // Only the first status entry counts. An empty status list or a null value leaves "",
            // which getIconBackground maps to 0.
            status = maneuversAlerts.get(position).getAlertMessage().getStatus().get(0).getStatus();
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.e(TAG, "" + exception.getMessage(), exception);
        }
        holder.containerIcon.setBackgroundResource(getIconBackground(status));
    }

    @Override
    public int getItemCount() {
        // Assumes the list is non-null, unlike clearAll, which checks for null.
        return maneuversAlerts.size();
    }


    class ManeuverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener onItemClickListener;
        TextView title;
        ImageView containerIcon;
        ConstraintLayout rootView;

        /**
         * Minimum gap in milliseconds, on the elapsedRealtime clock, between two accepted clicks.
         */
        private final int MIN_TIME_CLICK = 1000;
        /**
         * Starts at 0 for each holder, so the first click always passes.
         */
        private long lastTimeClick;

        ManeuverHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            rootView = itemView.findViewById(R.id.rootView);
            title = itemView.findViewById(R.id.title);
            containerIcon = itemView.findViewById(R.id.containerIcon);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Example: a click accepted at 5000 ms followed by another at 5600 ms gives a gap of
            // 600 < 1000, so the second click is dropped.
            if ((SystemClock.elapsedRealtime() - lastTimeClick) < MIN_TIME_CLICK) {
                return;
            }
            if (onItemClickListener == null) {
                return;
            }
            // NO_POSITION means the row is not bound to an adapter position at the moment, so the
            // click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The timestamp is updated only when a click is actually passed on, so ignored clicks
            // do not extend the wait.
            lastTimeClick = SystemClock.elapsedRealtime();
            onItemClickListener.itemSelected(
                    maneuversAlerts.get(position)
            );
        }
    }

    /**
     * Matches English and Spanish status words without regard to case. Any other status returns 0,
     * and setBackgroundResource(0) removes the background.
     */
    private int getIconBackground(String status) {
        int resDrawable = 0;

        if (status.equalsIgnoreCase("OPEN") || status.equalsIgnoreCase("OPERANDO")) {
            resDrawable = R.drawable.maneuvers_green_circle;
        } else if (status.equalsIgnoreCase("REGULATED") || status.equalsIgnoreCase("REGULADO")) {
            resDrawable = R.drawable.maneuvers_yellow_circle;
        } else if (status.equalsIgnoreCase("DETENIDO") || status.equalsIgnoreCase("ON HOLD")) {
            resDrawable = R.drawable.maneuvers_red_circle;
        }

        return resDrawable;
    }

    public void addAll(ArrayList<ManeuversAlert> maneuversAlerts) {
        // Replaces the reference instead of copying the items, so a later clearAll empties this
        // list passed in here.
        this.maneuversAlerts = maneuversAlerts;
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Nothing to clear or redraw when no list has been set.
        if (maneuversAlerts == null) {
            return;
        }
        maneuversAlerts.clear();
        notifyDataSetChanged();
    }
}
