/*
 * Lists either vessel or railway schedule entries in a RecyclerView, choosing the mode by which
 * list is set: a non-null vessels list means vessel rows, otherwise railway rows. Creation,
 * binding and item count all test vessels first, so the two lists are never shown together.
 * Binding pulls each display field from the nested model in its own guarded step, blanks every
 * view, then fills only the non-empty values, splitting event detail strings into a date part and
 * an hour part through substringDate. Row holders pass taps, at most one per second, to the
 * listener as vesselSelected or railwaySelected with the item at the tapped position.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Railway2;
import com.alretia.myhph.model.Vessel2;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private String TAG = NewsAdapter.class.getSimpleName();
    private ArrayList<Vessel2> vessels;
    private ArrayList<Railway2> railways;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void vesselSelected(Vessel2 vessel);
        void railwaySelected(Railway2 railway);
    }

    /**
     * Vessel mode: railways stays null.
     */
    public ScheduleAdapter(OnItemClickListener onItemClickListener, ArrayList<Vessel2> vessels, Context context) {
        this.onItemClickListener = onItemClickListener;
        this.vessels = vessels;
        this.context = context;
    }

    /**
     * Railway mode: vessels stays null, which is what selects railway rows in every other method.
     * The boolean only makes this overload distinct from the vessel one; its value is not read.
     */
    public ScheduleAdapter(OnItemClickListener onItemClickListener, ArrayList<Railway2> railways, Context context, boolean isRailway) {
        this.onItemClickListener = onItemClickListener;
        this.railways = railways;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View results;
        // viewType is not used; the layout follows the mode fixed by which list is set.
        if (vessels != null) {

            results = LayoutInflater.from(context).inflate(R.layout.row_item_vessel, parent, false);
            return new VesselHolder(results, onItemClickListener);
        } else {
            results = LayoutInflater.from(context).inflate(R.layout.row_item_railway, parent, false);
            return new RailwayHolder(results, onItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (vessels != null) {
            setVesselRowView(holder, position);
        } else {
            setRailwayRowView(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list the mode selects; while vessels is set, railways is ignored even
        // if addAllRailways filled it.
        if (vessels != null) {
            return vessels.size();
        } else return railways.size();

    }


    /**
     * Each field is read in its own try block, so a null part or an events list with fewer than
     * two entries blanks only that field. Empty values leave their view blank.
     */
    private void setVesselRowView(@NonNull RecyclerView.ViewHolder holder, int position) {

        final VesselHolder vesselHolder = (VesselHolder) holder;


        String vesselName = "";
        try {
            vesselName = vessels.get(position).getVessel().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        String reference = "";
        try {
            reference = vessels.get(position).getReference().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        // Stays 0 unless getAdvanceProgress parses as an integer further down.
        int advancePercentage = 0;

        String eventDetail0 = "";
        try {
            // Indexes 0 and 1 are the first two events; each detail string feeds one date/hour
            // pair below, and a list with one event leaves the second pair blank.
            eventDetail0 = vessels.get(position).getEvents().get(0).getEventDetail();
        } catch (NullPointerException | IndexOutOfBoundsException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        String eventDetail1 = "";
        try {
            eventDetail1 = vessels.get(position).getEvents().get(1).getEventDetail();
        } catch (NullPointerException | IndexOutOfBoundsException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        String eventOne = "";
        try {
            eventOne = vessels.get(position).getEvents().get(0).getEventName();
        } catch (NullPointerException | IndexOutOfBoundsException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        String eventTwo = "";
        try {
            eventTwo = vessels.get(position).getEvents().get(1).getEventName();
        } catch (NullPointerException | IndexOutOfBoundsException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        // All eight views are blanked first because holders are recycled; a field missing on this
        // row would otherwise keep the previous row's text.
        vesselHolder.vesselName.setText("");
        vesselHolder.vesselReference.setText("");
        vesselHolder.eventName0.setText("");
        vesselHolder.eventName1.setText("");
        vesselHolder.eventDate0.setText("");
        vesselHolder.eventHour0.setText("");
        vesselHolder.eventDate1.setText("");
        vesselHolder.eventHour1.setText("");
        if (vesselName != null && !TextUtils.isEmpty(vesselName))
            vesselHolder.vesselName.setText(vesselName);
        if (reference != null && !TextUtils.isEmpty(reference))
            vesselHolder.vesselReference.setText(reference);
        if (eventOne != null && !TextUtils.isEmpty(eventOne))
            vesselHolder.eventName0.setText(eventOne);
        if (eventTwo != null && !TextUtils.isEmpty(eventTwo))
            vesselHolder.eventName1.setText(eventTwo);
        if (eventDetail0 != null && !TextUtils.isEmpty(eventDetail0)) {
            // The first 10 characters are the date. A detail shorter than 10 characters makes
            // substringDate return null, so the date view stays blank.
            String date = substringDate(0, 10, eventDetail0);
            if (date != null && !TextUtils.isEmpty(date))
                vesselHolder.eventDate0.setText(date.trim()); // date

            // Everything after index 10 is the hour; index 10 itself, between date and time, is
            // skipped. For a 16-character detail, characters 0 to 9 become the date and 11 to 15
            // the hour; with exactly 11 characters the hour is empty, and with 10 or fewer
            // substringDate returns null, both leaving the hour view blank.
            String hour = substringDate(11, eventDetail0.length(), eventDetail0);
            if (!TextUtils.isEmpty(hour))
                vesselHolder.eventHour0.setText(hour.trim()); // hour
        }

        if (eventDetail1 != null && !TextUtils.isEmpty(eventDetail1)) {

            String date = substringDate(0, 10, eventDetail1);
            if (date != null && !TextUtils.isEmpty(date))
                vesselHolder.eventDate1.setText(date.trim()); // date

            String hour = substringDate(11, eventDetail1.length(), eventDetail1);
            if (!TextUtils.isEmpty(hour))
                vesselHolder.eventHour1.setText(hour.trim()); // hour
        }

        try {
            // parseInt throws NumberFormatException for null, empty or non-numeric text, which
            // leaves the progress at 0.
            advancePercentage = Integer.parseInt(vessels.get(position).getAdvanceProgress());
        } catch (NumberFormatException e) {

        }
        vesselHolder.advanceProgress.setProgress(advancePercentage);


    }

    /**
     * Binds one railway row. Each field is read in its own try block, and empty values leave their
     * view blank.
     */
    private void setRailwayRowView(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RailwayHolder railwayHolder = (RailwayHolder) holder;

        String originCity = "";
        try {
            originCity = railways.get(position).getOriginCity().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String destinationCity = "";
        try {
            destinationCity = railways.get(position).getDestinationCity().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String railwayLine = "";
        try {
            railwayLine = railways.get(position).getRailwayline().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }
        // Parsed before the text fields; a value that is not an integer leaves the bar at 0.
        int advancePercentage = 0;
        try {
            advancePercentage = Integer.parseInt(railways.get(position).getAdvanceProgress());
        } catch (NumberFormatException e) {

        }
        String eventName = "";
        try {
            // The railway row has a single event location object, not a list, so only one
            // date/hour pair is produced.
            eventName = railways.get(position).getEventsLocation().getEventName();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String eventDate = "";
        try {
            eventDate = railways.get(position).getEventsLocation().getEventDetail();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String referenceName = "";
        try {
            referenceName = railways.get(position).getReference().getName();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String referenceValue = "";
        try {
            referenceValue = railways.get(position).getReference().getValue();
        } catch (NullPointerException nullPointerException) {
            Log.e(TAG, "" + nullPointerException, nullPointerException);
        }

        String originDestination = "";
        // Joins the two cities with "/": origin "A" and destination "B" give "A/B", only "B" gives
        // "B", only "A" gives "A", and neither gives "" so the view stays blank.
        if (originCity != null && !TextUtils.isEmpty(originCity))
            originDestination = originCity;
        if (destinationCity != null && !TextUtils.isEmpty(destinationCity)) {
            if (TextUtils.isEmpty(originDestination)) {
                originDestination = originDestination + destinationCity;
            } else {
                originDestination = originDestination + "/" + destinationCity;
            }
        }

        // Blanked first for recycled holders, as in the vessel row.
        railwayHolder.originDestinationCity.setText("");
        railwayHolder.eventsLocationDate.setText("");
        railwayHolder.eventsLocationHour.setText("");
        railwayHolder.railwayLine.setText("");
        railwayHolder.eventsLocation.setText("");
        railwayHolder.referenceName.setText("");
        railwayHolder.referenceValue.setText("");
        if (!TextUtils.isEmpty(originDestination))
            railwayHolder.originDestinationCity.setText(originDestination);

        if (eventDate != null && !TextUtils.isEmpty(eventDate)) {
            // Same split as the vessel events: the first 10 characters are the date, and from
            // index 11 on is the hour.
            String date = substringDate(0, 10, eventDate);
            if (date != null && !TextUtils.isEmpty(date))
                railwayHolder.eventsLocationDate.setText(date.trim()); // date
            String hour = substringDate(11, eventDate.length(), eventDate);
            if (!TextUtils.isEmpty(hour))
                railwayHolder.eventsLocationHour.setText(hour.trim()); // hour
        }

        if (!TextUtils.isEmpty(railwayLine))
            railwayHolder.railwayLine.setText(railwayLine);
        railwayHolder.advanceProgress.setProgress(advancePercentage);
        if (!TextUtils.isEmpty(eventName))
            railwayHolder.eventsLocation.setText(eventName);
        if (!TextUtils.isEmpty(referenceName))
            railwayHolder.referenceName.setText(referenceName);
        if (!TextUtils.isEmpty(referenceValue))
            railwayHolder.referenceValue.setText(referenceValue);


    }

    /**
     * Replaces the vessel list; on an adapter built for railways this also switches it to vessel
     * mode, since the mode is decided by vessels being non-null.
     */
    public void addAllVessels(ArrayList<Vessel2> vessels) {
        this.vessels = vessels;
        notifyDataSetChanged();
    }

    /**
     * Sets railways, but they are only shown while vessels is null; after the vessel constructor
     * the vessel list keeps being shown.
     */
    public void addAllRailways(ArrayList<Railway2> railways) {
        this.railways = railways;
        notifyDataSetChanged();
    }

    /**
     * Empties whichever lists are set, in place, so callers holding the same lists see them
     * emptied; both stay non-null, so the mode does not change.
     */
    public void clearAll() {
        if (vessels != null) {
            vessels.clear();
            notifyDataSetChanged();
        }
        if (railways != null) {
            railways.clear();
            notifyDataSetChanged();
        }
    }

    private class VesselHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private CardView vesselCard;
        private ProgressBar advanceProgress;
        private TextView vesselName, vesselReference, eventName0, eventName1, eventDate0, eventDate1, eventHour0, eventHour1;
        /**
         * Same one-second debounce as the other holders, measured on SystemClock.elapsedRealtime.
         */
        private final int MIN_TIME_CLICK = 1000;
        private long lastTimeClick;

        VesselHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            vesselCard = (CardView) itemView.findViewById(R.id.vesselCard);
            // The vessel name goes into the view with id containerReference.
            vesselName = (TextView) itemView.findViewById(R.id.containerReference);
            vesselReference = (TextView) itemView.findViewById(R.id.vesselReference);
            eventName1 = (TextView) itemView.findViewById(R.id.eventName1);
            eventDate1 = (TextView) itemView.findViewById(R.id.eventDate1);
            eventHour1 = (TextView) itemView.findViewById(R.id.eventHour1);
            eventName0 = (TextView) itemView.findViewById(R.id.eventName0);
            eventDate0 = (TextView) itemView.findViewById(R.id.eventDate0);
            eventHour0 = (TextView) itemView.findViewById(R.id.eventHour0);
            advanceProgress = (ProgressBar) itemView.findViewById(R.id.advanceProgress);
            vesselCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                return;
            }

            if (onItemClickListener == null) {
                return;
            }

            // Skips taps on rows that no longer have an adapter position, such as during removal.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The time is recorded only for taps that reach the listener, so ignored taps do not
            // extend the one-second window.
            lastTimeClick = SystemClock.elapsedRealtime();
            onItemClickListener.vesselSelected(vessels.get(position));
        }

    }

    private class RailwayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private CardView railwayCard;
        private ProgressBar advanceProgress;
        private TextView originDestinationCity, railwayLine, eventsLocation, eventsLocationDate, eventsLocationHour, referenceName, referenceValue;
        private final int MIN_TIME_CLICK = 1000;
        private long lastTimeClick;

        RailwayHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            railwayCard = (CardView) itemView.findViewById(R.id.railwayCard);
            originDestinationCity = (TextView) itemView.findViewById(R.id.originDestinationCity);
            railwayLine = (TextView) itemView.findViewById(R.id.railwayline);
            eventsLocation = (TextView) itemView.findViewById(R.id.eventsLocation);
            eventsLocationDate = (TextView) itemView.findViewById(R.id.eventsLocationDate);
            eventsLocationHour = (TextView) itemView.findViewById(R.id.eventsLocationHour);
            referenceName = (TextView) itemView.findViewById(R.id.referenceName);
            referenceValue = (TextView) itemView.findViewById(R.id.referenceValue);
            advanceProgress = (ProgressBar) itemView.findViewById(R.id.advanceProgress);
            railwayCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK) {
                return;
            }

            if (onItemClickListener == null) {
                return;
            }

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            lastTimeClick = SystemClock.elapsedRealtime();
            onItemClickListener.railwaySelected(railways.get(position));
        }

    }

    /**
     * Returns null instead of throwing when the indexes fall outside the string or begin exceeds
     * end, so callers test the result rather than catching; for example (0, 10) on a 7-character
     * string and (11, 10) on a 10-character string both give null.
     */
    private String substringDate(int beginIndex, int endIndex, String string) {

        try {
            return string.substring(beginIndex, endIndex);

        } catch (StringIndexOutOfBoundsException exception) {
            Log.e(TAG, "" + exception, exception);
            return null;
        }


    }


}
