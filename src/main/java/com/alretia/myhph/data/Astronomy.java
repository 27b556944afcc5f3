/*
 * Holds sunrise and sunset strings read from JSON by Gson and passed between Android components as
 * a Parcelable. Both default to "--:--", which Gson keeps for a missing key because it builds the
 * object through the private no-argument constructor.
 */
package com.alretia.myhph.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Astronomy implements Parcelable {
    @SerializedName("SUNRISE")
    private String sunrise = "--:--";
    @SerializedName("SUNSET")
    private String sunset = "--:--";

    private Astronomy() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would exchange sunrise and sunset.
     */
    protected Astronomy(Parcel in) {
        sunrise = in.readString();
        sunset = in.readString();
    }

    public static final Creator<Astronomy> CREATOR = new Creator<Astronomy>() {
        @Override
        public Astronomy createFromParcel(Parcel in) {
            return new Astronomy(in);
        }

        @Override
        public Astronomy[] newArray(int size) {
            return new Astronomy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sunrise);
        dest.writeString(sunset);
    }

    /**
     * @return the sunrise hour
     */
    public String getAmanecer() {
        return sunrise;
    }

    /**
     * @return the sunset hour
     */
    public String getAtardecer() {
        return sunset;
    }
}
