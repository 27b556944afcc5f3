/*
 * Describes one railway record for a company: a company id, six NameValue pairs for reference,
 * line, origin city, destination city, percentage and traffic, a list of events, a single location
 * event and a progress string. Gson fills it from the upper-case JSON keys, and the class also
 * moves between components as a Parcelable. The parcel layout is the exact sequence in
 * writeToParcel, and the Parcel constructor must read it back in the same order, because each read
 * consumes the next value with no field names attached.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Railway2 implements Parcelable {

    @SerializedName("COMPANY_ID")
    private String companyID;

    @SerializedName("REFERENCE")
    private NameValue reference;
    @SerializedName("RAILWAYLINE")
    private NameValue railwayline;
    @SerializedName("ORIGIN_CITY")
    private NameValue originCity;
    @SerializedName("DESTINATION_CITY")
    private NameValue destinationCity;
    @SerializedName("PERCENTAGE")
    private NameValue percentage;
    @SerializedName("TRAFFIC")
    private NameValue traffic;
    @SerializedName("EVENTS")
    private ArrayList<Events> events;
    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;
    @SerializedName("ADVANCE_PROGRESS")
    private String advanceProgress;

    protected Railway2(Parcel in) {
        companyID = in.readString();
        // Six NameValue objects follow in the order reference, line, origin, destination,
        // percentage, traffic; because all share one type, swapping two reads here would silently
        // put one value into another's field.
        reference = in.readParcelable(NameValue.class.getClassLoader());
        railwayline = in.readParcelable(NameValue.class.getClassLoader());
        originCity = in.readParcelable(NameValue.class.getClassLoader());
        destinationCity = in.readParcelable(NameValue.class.getClassLoader());
        percentage = in.readParcelable(NameValue.class.getClassLoader());
        traffic = in.readParcelable(NameValue.class.getClassLoader());
        // The events list is read with Events.CREATOR to match writeTypedList, while the single
        // location event below uses readParcelable with a class loader to match writeParcelable;
        // the two formats differ and cannot be mixed.
        events = in.createTypedArrayList(Events.CREATOR);
        eventsLocation = in.readParcelable(Events.class.getClassLoader());
        advanceProgress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyID);
        dest.writeParcelable(reference, flags);
        dest.writeParcelable(railwayline, flags);
        dest.writeParcelable(originCity, flags);
        dest.writeParcelable(destinationCity, flags);
        dest.writeParcelable(percentage, flags);
        dest.writeParcelable(traffic, flags);
        // A null events list is written as a negative length and read back as null, not as an
        // empty list.
        dest.writeTypedList(events);
        dest.writeParcelable(eventsLocation, flags);
        dest.writeString(advanceProgress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Railway2> CREATOR = new Creator<Railway2>() {
        @Override
        public Railway2 createFromParcel(Parcel in) {
            return new Railway2(in);
        }

        @Override
        public Railway2[] newArray(int size) {
            return new Railway2[size];
        }
    };

    public NameValue getReference() {
        return reference;
    }

    public void setReference(NameValue reference) {
        this.reference = reference;
    }

    public NameValue getRailwayline() {
        return railwayline;
    }

    public void setRailwayline(NameValue railwayline) {
        this.railwayline = railwayline;
    }

    public NameValue getOriginCity() {
        return originCity;
    }

    public void setOriginCity(NameValue originCity) {
        this.originCity = originCity;
    }

    public NameValue getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(NameValue destinationCity) {
        this.destinationCity = destinationCity;
    }

    public NameValue getPercentage() {
        return percentage;
    }

    public void setPercentage(NameValue percentage) {
        this.percentage = percentage;
    }

    public NameValue getTraffic() {
        return traffic;
    }

    public void setTraffic(NameValue traffic) {
        this.traffic = traffic;
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Events> events) {
        this.events = events;
    }

    public Events getEventsLocation() {
        return eventsLocation;
    }

    public void setEventsLocation(Events eventsLocation) {
        this.eventsLocation = eventsLocation;
    }

    public String getAdvanceProgress() {
        return advanceProgress;
    }

    public void setAdvanceProgress(String advanceProgress) {
        this.advanceProgress = advanceProgress;
    }

    /**
     * No-argument constructor for building the record in code and then filling it through the
     * setters.
     */
    public Railway2() {
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
}
