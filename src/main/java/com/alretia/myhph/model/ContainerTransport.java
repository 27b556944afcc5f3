/*
 * Holds one container transport record parsed from JSON, where each of seven keys maps to a
 * NameValueEnEs entry, and carries it between Android components as a Parcelable. Setters store
 * whole NameValueEnEs objects, while getters return only each entry's getValue() string.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must agree on field order so
 * that a round trip restores every entry.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContainerTransport implements Parcelable {


    @SerializedName("PLATE")
    private NameValueEnEs plate;

    @SerializedName("TRANSPORT_LINE")
    private NameValueEnEs transportLine;

    @SerializedName("SPF")
    private NameValueEnEs spf;

    @SerializedName("CNTR_TRSP_DATE_CHARGED")
    private NameValueEnEs dateCharged;

    @SerializedName("CNTR_TRSP_SEQUENCE_CHARGED")
    private NameValueEnEs sequenceCharged;

    /**
     * Gson matches the key exactly as spelled here, so changing the spelling stops this field from
     * being filled.
     */
    @SerializedName("RAYLWAYLINE")
    private NameValueEnEs railwayline;

    @SerializedName("REFERENCE")
    private NameValueEnEs reference;

    /**
     * Leaves all seven entries null, and each getter dereferences its entry. Each entry must
     * therefore be set by a setter or by Gson before its getter is called, or a
     * NullPointerException follows.
     */
    public ContainerTransport() {
    }



    /**
     * Returns only the value part of the entry; no getter in this class exposes the name part.
     */
    public String getPlate () {
        return this.plate.getValue();
    }

    public void setPlate(NameValueEnEs plate) {
        this.plate = plate;
    }

    public String getTransportLine() {
        return this.transportLine.getValue();
    }

    public void setTransportLine(NameValueEnEs transportLine) {
        this.transportLine = transportLine;
    }

    public String getSpf() {
        return this.spf.getValue();
    }

    public void setSpf(NameValueEnEs spf) {
        this.spf = spf;
    }

    public String getDateCharged() {
        return this.dateCharged.getValue();
    }

    public void setDateCharged(NameValueEnEs dateCharged) {
        this.dateCharged = dateCharged;
    }

    public String getSequenceCharged() {
        return this.sequenceCharged.getValue();
    }

    public void setSequenceCharged(NameValueEnEs sequenceCharged) {
        this.sequenceCharged = sequenceCharged;
    }

    public String getRailwayline() {
        return this.railwayline.getValue();
    }

    public void setRailwayline(NameValueEnEs  railwayline) {
        this.railwayline = railwayline;
    }

    public String getReference() {
        return this.reference.getValue();
    }

    public void setReference(NameValueEnEs  reference) {
        this.reference = reference;
    }

    /**
     * Writes plate, transportLine, spf, dateCharged, sequenceCharged, railwayline and reference,
     * in that order. The Parcel constructor must read the same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.plate, flags);
        dest.writeParcelable(this.transportLine, flags);
        dest.writeParcelable(this.spf, flags);
        dest.writeParcelable(this.dateCharged, flags);
        dest.writeParcelable(this.sequenceCharged, flags);
        dest.writeParcelable(this.railwayline, flags);
        dest.writeParcelable(this.reference, flags);
    }

    /**
     * Zero declares no special contents, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in the exact order writeToParcel writes. The NameValueEnEs class loader lets the
     * Parcel find that type's creator when unmarshalling.
     */
    protected ContainerTransport(Parcel in) {
        this.plate = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.transportLine = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.spf = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.dateCharged = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.sequenceCharged = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.railwayline = in.readParcelable(NameValueEnEs.class.getClassLoader());
        this.reference = in.readParcelable(NameValueEnEs.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<ContainerTransport> CREATOR = new Creator<ContainerTransport>() {
        @Override
        public ContainerTransport createFromParcel(Parcel source) {
            return new ContainerTransport(source);
        }

        @Override
        public ContainerTransport[] newArray(int size) {
            return new ContainerTransport[size];
        }
    };
}
