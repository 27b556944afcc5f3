/*
 * Holds four strings that Gson reads from the TRANSPORT_* JSON keys, and lets them be passed
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * must keep the same order: type, name, reference, detail. Android rebuilds instances from a
 * Parcel through CREATOR, which calls that constructor.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransportDetail implements Parcelable {

    @SerializedName("TRANSPORT_TYPE")
    private String transportType;

    @SerializedName("TRANSPORT_NAME")
    private String transportName;

    @SerializedName("TRANSPORT_REFERENCE")
    private String transportReference;

    @SerializedName("TRANSPORT_DETAIL")
    private String transportDetail;

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public String getTransportReference() {
        return transportReference;
    }

    public void setTransportReference(String transportReference) {
        this.transportReference = transportReference;
    }

    public String getTransportDetail() {
        return transportDetail;
    }

    public void setTransportDetail(String transportDetail) {
        this.transportDetail = transportDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back null from readString, so a
        // missing JSON value stays missing after the round trip.
        dest.writeString(this.transportType);
        dest.writeString(this.transportName);
        dest.writeString(this.transportReference);
        dest.writeString(this.transportDetail);
    }

    public TransportDetail() {
    }

    /**
     * The four strings are read in the order writeToParcel wrote them. Swapping two reads would
     * put, for example, the transport name into transportType without any error.
     */
    protected TransportDetail(Parcel in) {
        this.transportType = in.readString();
        this.transportName = in.readString();
        this.transportReference = in.readString();
        this.transportDetail = in.readString();
    }

    public static final Parcelable.Creator<TransportDetail> CREATOR = new Parcelable.Creator<TransportDetail>() {
        @Override
        public TransportDetail createFromParcel(Parcel source) {
            return new TransportDetail(source);
        }

        @Override
        public TransportDetail[] newArray(int size) {
            return new TransportDetail[size];
        }
    };
}
