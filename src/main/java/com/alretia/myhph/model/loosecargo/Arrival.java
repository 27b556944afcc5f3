/*
 * Holds the arrival-side figures of a loose-cargo record as five NameValue pairs that Gson fills
 * from a JSON object, and moves them between Android components through a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must be
 * changed together.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.NameValue;

public class Arrival implements Parcelable {

    /**
     * Gson fills this from either the VESSEL or the TRANSPORT key, keeping whichever of the two it
     * reads last if both appear, and writes VESSEL when serializing.
     */
    @SerializedName(value = "VESSEL", alternate = {"TRANSPORT"})
    private NameValue transport;

    @SerializedName("GROSS_WEIGHT")
    private NameValue grossWeight;

    @SerializedName("NET_WEIGHT")
    private NameValue netWeight;

    @SerializedName("UOM")
    private NameValue uom;

    @SerializedName("DISCHARGE_PERCENTAGE")
    private NameValue dischargePercentage;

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

    public NameValue getDischargePercentage() {
        return dischargePercentage;
    }

    public static final Creator<Arrival> CREATOR = new Creator<Arrival>() {
        @Override
        public Arrival createFromParcel(Parcel in) {
            return new Arrival(in);
        }

        @Override
        public Arrival[] newArray(int size) {
            return new Arrival[size];
        }
    };

    public Arrival(){}

    /**
     * Each read returns null where writeParcelable stored a null field, so a key missing from the
     * JSON stays null through a parcel round trip rather than failing.
     */
    protected Arrival(Parcel in) {
        transport = in.readParcelable(NameValue.class.getClassLoader());
        grossWeight = in.readParcelable(NameValue.class.getClassLoader());
        netWeight = in.readParcelable(NameValue.class.getClassLoader());
        uom = in.readParcelable(NameValue.class.getClassLoader());
        dischargePercentage = in.readParcelable(NameValue.class.getClassLoader());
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
        dest.writeParcelable(dischargePercentage, flags);
    }
}
