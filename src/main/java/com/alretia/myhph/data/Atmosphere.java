/*
 * Carries a single humidity value mapped from the JSON key HUMIDITY and made Parcelable to pass
 * between Android components; an absent key leaves it at 0.
 */
package com.alretia.myhph.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Atmosphere implements Parcelable {
    @SerializedName("HUMIDITY")
    private int humidity;

    public Atmosphere() {}

    /**
     * Must read exactly what writeToParcel writes, which is one int.
     */
    protected Atmosphere(Parcel in) {
        humidity = in.readInt();
    }

    public static final Creator<Atmosphere> CREATOR = new Creator<Atmosphere>() {
        @Override
        public Atmosphere createFromParcel(Parcel in) {
            return new Atmosphere(in);
        }

        @Override
        public Atmosphere[] newArray(int size) {
            return new Atmosphere[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(humidity);
    }

    /**
     * @return the humidity
     */
    public int getHumidity() {
        return humidity;
    }
}
