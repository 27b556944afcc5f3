/*
 * Current weather condition mapped by Gson from upper-case JSON keys and passed between components
 * as a Parcelable. The numeric code selects a string resource through Util.getIconWeather, and the
 * temperature is stored as a double but returned as an int.
 */
package com.alretia.myhph.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Condition implements Parcelable {
    @SerializedName("CODE")
    private int code;
    @SerializedName("TEMP")
    private double temperature;
    @SerializedName("TEXT")
    private String description = "--";
    @SerializedName("HIGH")
    private double tempMax;
    @SerializedName("LOW")
    private double tempMin;

    /**
     * Gson builds instances through this private constructor, so description keeps "--" when the
     * TEXT key is absent, while the numbers stay 0.
     */
    private Condition() {
    }

    /**
     * The order here must match writeToParcel: an int code, then temperature, description, maximum
     * and minimum as double, string, double, double.
     */
    protected Condition(Parcel in) {
        code = in.readInt();
        temperature = in.readDouble();
        description = in.readString();
        tempMax = in.readDouble();
        tempMin = in.readDouble();
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeDouble(temperature);
        dest.writeString(description);
        dest.writeDouble(tempMax);
        dest.writeDouble(tempMin);
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param ctx the Android {@link Context}
     * @return the icon weather by resources
     */
    public String getImg(Context ctx) {
        return ctx.getResources().getString(Util.getIconWeather(code));
    }

    /**
     * @return the current temperature
     */
    public int getTemperature() {
        // The cast drops the fraction toward zero with no rounding: 21.7 becomes 21 and -3.8
        // becomes -3.
        return (int) temperature;
    }

    /**
     * @return the condition description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the maximum temperature
     */
    public double getTempMax() {
        return tempMax;
    }

    /**
     * @return the minimum temperature
     */
    public double getTempMin() {
        return tempMin;
    }
}
