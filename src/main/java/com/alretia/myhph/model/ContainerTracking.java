/*
 * Carries a container's tracking data as plain strings, namely reference, sequence and full/empty
 * marker, plus a list of Events and one Events for location. Gson fills it from the annotated
 * keys, and ContainerTrackingExpressResponse holds it under "CONTAINER_TRACKING". Both parcel
 * methods handle the five fields in declaration order, and that order must stay the same on both
 * sides.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContainerTracking implements Parcelable {

    @SerializedName("CONTAINER_REFERENCE")
    private String containerReference;
    @SerializedName("CONTAINER_SEQUENCIAL")
    private String containerSequencial;
    /**
     * Kept as the raw string from the payload; this class does not interpret it.
     */
    @SerializedName("CONTAINER_FULL_EMPTY")
    private String containerFullEmpty;
    @SerializedName("EVENTS")
    private ArrayList<Events> events;
    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;

    public String getContainerReference() {
        return containerReference;
    }

    public void setContainerReference(String containerReference) {
        this.containerReference = containerReference;
    }

    public String getContainerSequencial() {
        return containerSequencial;
    }

    public void setContainerSequencial(String containerSequencial) {
        this.containerSequencial = containerSequencial;
    }

    public String getContainerFullEmpty() {
        return containerFullEmpty;
    }

    public void setContainerFullEmpty(String containerFullEmpty) {
        this.containerFullEmpty = containerFullEmpty;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes affect this object.
     */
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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.containerReference);
        dest.writeString(this.containerSequencial);
        dest.writeString(this.containerFullEmpty);
        // The list is written size-first so createTypedArrayList can rebuild it with
        // Events.CREATOR; a null list reads back as null.
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.eventsLocation, flags);
    }

    public ContainerTracking() {
    }

    protected ContainerTracking(Parcel in) {
        this.containerReference = in.readString();
        this.containerSequencial = in.readString();
        this.containerFullEmpty = in.readString();
        this.events = in.createTypedArrayList(Events.CREATOR);
        // A single Events is read with its class loader, matching writeParcelable on the write
        // side; null stays null.
        this.eventsLocation = in.readParcelable(Events.class.getClassLoader());
    }

    /**
     * Used by the enclosing response's readParcelable to rebuild this object through the protected
     * constructor.
     */
    public static final Parcelable.Creator<ContainerTracking> CREATOR = new Parcelable.Creator<ContainerTracking>() {
        @Override
        public ContainerTracking createFromParcel(Parcel source) {
            return new ContainerTracking(source);
        }

        @Override
        public ContainerTracking[] newArray(int size) {
            return new ContainerTracking[size];
        }
    };
}
