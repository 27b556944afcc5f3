/*
 * Gson model of one vessel record: a company id, seven name/value entries, a list of events, a
 * single location event and a progress string. The name/value entries are reference, vessel,
 * customs register, inbound and outbound voyage, last update and IMO. It is Parcelable, so the
 * protected Parcel constructor and writeToParcel must handle the same eleven values in the same
 * order. Android rebuilds an instance through CREATOR, which calls that constructor. The public
 * no-arg constructor leaves every field null until Gson or the setters fill it.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Vessel2 implements Parcelable {

    @SerializedName("COMPANY_ID")
    private String companyID;

    @SerializedName("REFERENCE")
    private NameValue reference;

    @SerializedName("VESSEL")
    private NameValue vessel;

    @SerializedName("CUSTOM_REGISTER")
    private NameValue customRegister;

    @SerializedName("INBOUND_VOYAGE")
    private NameValue inboundVoyage;

    @SerializedName("OUTBOUND_VOYAGE")
    private NameValue outboundVoyage;

    @SerializedName("LAST_UPDATE")
    private NameValue lastUpdate;

    @SerializedName("VESSEL_IMO")
    private NameValue vesselIMO;

    /**
     * Holds the event list, while eventsLocation holds a single Events object taken from its own
     * JSON key.
     */
    @SerializedName("EVENTS")
    private ArrayList<Events> events;

    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;

    @SerializedName("ADVANCE_PROGRESS")
    private String advanceProgress;

    /**
     * Values are read in exactly the order writeToParcel writes them. Each NameValue is read with
     * its class loader so that the class name stored by writeParcelable can be resolved, and a
     * null written there reads back as null.
     */
    protected Vessel2(Parcel in) {
        this.companyID = in.readString();
        this.reference = in.readParcelable(NameValue.class.getClassLoader());
        this.vessel = in.readParcelable(NameValue.class.getClassLoader());
        this.customRegister = in.readParcelable(NameValue.class.getClassLoader());
        this.inboundVoyage = in.readParcelable(NameValue.class.getClassLoader());
        this.outboundVoyage = in.readParcelable(NameValue.class.getClassLoader());
        this.lastUpdate = in.readParcelable(NameValue.class.getClassLoader());
        this.vesselIMO = in.readParcelable(NameValue.class.getClassLoader());
        // The event list is read with Events.CREATOR because writeTypedList stores no class names.
        // The single eventsLocation that follows was written with writeParcelable, so it needs a
        // class loader instead.
        this.events = in.createTypedArrayList(Events.CREATOR);
        this.eventsLocation = in.readParcelable(Events.class.getClassLoader());
        this.advanceProgress = in.readString();
    }

    /**
     * Changing this sequence without the same change in the constructor shifts every later read.
     * For example, dropping vesselIMO here would make the constructor try to read the event list's
     * data as the vesselIMO NameValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyID);
        dest.writeParcelable(this.reference, flags);
        dest.writeParcelable(this.vessel, flags);
        dest.writeParcelable(this.customRegister, flags);
        dest.writeParcelable(this.inboundVoyage, flags);
        dest.writeParcelable(this.outboundVoyage, flags);
        dest.writeParcelable(this.lastUpdate, flags);
        dest.writeParcelable(this.vesselIMO, flags);
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.eventsLocation, flags);
        dest.writeString(this.advanceProgress);
    }

    public static final Creator<Vessel2> CREATOR = new Creator<Vessel2>() {
        @Override
        public Vessel2 createFromParcel(Parcel source) {
            return new Vessel2(source);
        }

        @Override
        public Vessel2[] newArray(int size) {
            return new Vessel2[size];
        }
    };


    public NameValue getReference() {
        return reference;
    }

    public void setReference(NameValue reference) {
        this.reference = reference;
    }

    public NameValue getVessel() {
        return vessel;
    }

    public void setVessel(NameValue vessel) {
        this.vessel = vessel;
    }

    public NameValue getCustomRegister() {
        return customRegister;
    }

    public void setCustomRegister(NameValue customRegister) {
        this.customRegister = customRegister;
    }

    public NameValue getInboundVoyage() {
        return inboundVoyage;
    }

    public void setInboundVoyage(NameValue inboundVoyage) {
        this.inboundVoyage = inboundVoyage;
    }

    public NameValue getOutboundVoyage() {
        return outboundVoyage;
    }

    public void setOutboundVoyage(NameValue outboundVoyage) {
        this.outboundVoyage = outboundVoyage;
    }

    public NameValue getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(NameValue lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public NameValue getVesselIMO() {
        return vesselIMO;
    }

    public void setVesselIMO(NameValue vesselIMO) {
        this.vesselIMO = vesselIMO;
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

    public Vessel2() {
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * 0 means no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
