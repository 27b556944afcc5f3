/*
 * Groups a Bol, Arrival, Terminal and Departure block into one Gson-mapped object. Parceling nests
 * each block's own writeToParcel through writeParcelable, and the constructor reads the four
 * blocks back in the same order, each with its own class loader.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImpoExpoGoods implements Parcelable {

    /**
     * Gson accepts BOL or BOOKING for this field, keeping whichever of the two it reads last, and
     * writes BOL when serializing.
     */
    @SerializedName(value = "BOL", alternate = {"BOOKING"})
    private Bol bol;

    @SerializedName("ARRIVAL")
    private Arrival arrival;

    @SerializedName("TERMINAL")
    private Terminal terminal;

    @SerializedName("DEPARTURE")
    private Departure departure;

    public Bol getBol() {
        return bol;
    }

    public Arrival getArrival() {
        return arrival;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public Departure getDeparture() {
        return departure;
    }

    public static final Creator<ImpoExpoGoods> CREATOR = new Creator<ImpoExpoGoods>() {
        @Override
        public ImpoExpoGoods createFromParcel(Parcel in) {
            return new ImpoExpoGoods(in);
        }

        @Override
        public ImpoExpoGoods[] newArray(int size) {
            return new ImpoExpoGoods[size];
        }
    };

    public ImpoExpoGoods() {
    }

    protected ImpoExpoGoods(Parcel in) {
        bol = in.readParcelable(Bol.class.getClassLoader());
        arrival = in.readParcelable(Arrival.class.getClassLoader());
        terminal = in.readParcelable(Terminal.class.getClassLoader());
        departure = in.readParcelable(Departure.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of each nested object, and readParcelable
        // resolves that name through the given class loader to the class's CREATOR.
        dest.writeParcelable(bol, flags);
        dest.writeParcelable(arrival, flags);
        dest.writeParcelable(terminal, flags);
        dest.writeParcelable(departure, flags);
    }
}
