/*
 * Holds the departure-side transport, weights, unit of measure and percentage as NameValue pairs
 * parsed by Gson, and parcels them for passing between Android components. writeToParcel and the
 * Parcel constructor share a fixed field order; changing one without the other misaligns every
 * later read.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.NameValue;

public class Departure implements Parcelable {
    /**
     * The reverse of Arrival's mapping: TRANSPORT is the primary name and VESSEL the alternate, so
     * Gson reads either key but writes TRANSPORT when serializing.
     */
    @SerializedName(value = "TRANSPORT", alternate = {"VESSEL"})
    private NameValue transport;

    @SerializedName("GROSS_WEIGHT")
    private NameValue grossWeight;

    @SerializedName("NET_WEIGHT")
    private NameValue netWeight;

    @SerializedName("UOM")
    private NameValue uom;

    @SerializedName("DEPARTURE_PERCENTAGE")
    private NameValue departurePercentage;

    public NameValue getTransport() {
        return transport;
    }

    public NameValue getGrossWeight() {
        return grossWeight;
    }

    public NameValue getNetWeight() {
        return netWeight;
    }

    public NameValue getUom() {
        return uom;
    }

    public NameValue getDeparturePercentage() {
        return departurePercentage;
    }

    public static final Creator<Departure> CREATOR = new Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel in) {
            return new Departure(in);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };

    public Departure(){}

    /**
     * Each read uses NameValue's class loader to find the nested type, and a null written for an
     * absent field comes back as null.
     */
    protected Departure(Parcel in) {
        transport = in.readParcelable(NameValue.class.getClassLoader());
        grossWeight = in.readParcelable(NameValue.class.getClassLoader());
        netWeight = in.readParcelable(NameValue.class.getClassLoader());
        uom = in.readParcelable(NameValue.class.getClassLoader());
        departurePercentage = in.readParcelable(NameValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(transport, flags);
        dest.writeParcelable(grossWeight, flags);
        dest.writeParcelable(netWeight, flags);
        dest.writeParcelable(uom, flags);
        dest.writeParcelable(departurePercentage, flags);
    }
}
