/*
 * Holds terminal-side gross and net weight, unit of measure and percentage as four NameValue pairs
 * parsed by Gson, and parcels them between Android components. Unlike Arrival and Departure it has
 * no transport field, so its parcel layout begins directly with the gross weight.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.NameValue;

public class Terminal implements Parcelable {

    @SerializedName("GROSS_WEIGHT")
    private NameValue grossWeight;

    @SerializedName("NET_WEIGHT")
    private NameValue netWeight;

    @SerializedName("UOM")
    private NameValue uom;

    @SerializedName("TERMINAL_PERCENTAGE")
    private NameValue terminalPercentage;

    public NameValue getGrossWeight() {
        return grossWeight;
    }

    public NameValue getNetWeight() {
        return netWeight;
    }

    public NameValue getUom() {
        return uom;
    }

    public NameValue getTerminalPercentage() {
        return terminalPercentage;
    }

    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel in) {
            return new Terminal(in);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };

    public Terminal() {}

    /**
     * The field order here must match writeToParcel one for one; reading netWeight first, for
     * example, would put the written gross weight into netWeight.
     */
    protected Terminal(Parcel in) {
        grossWeight = in.readParcelable(NameValue.class.getClassLoader());
        netWeight = in.readParcelable(NameValue.class.getClassLoader());
        uom = in.readParcelable(NameValue.class.getClassLoader());
        terminalPercentage = in.readParcelable(NameValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to each nested NameValue so that its own writeToParcel gets the same
     * write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(grossWeight, flags);
        dest.writeParcelable(netWeight, flags);
        dest.writeParcelable(uom, flags);
        dest.writeParcelable(terminalPercentage, flags);
    }
}
