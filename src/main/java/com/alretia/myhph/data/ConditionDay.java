/*
 * One forecast day parsed by Gson from upper-case JSON keys (code, date, day name, high, low and
 * description) and passed between components as a Parcelable. With no no-argument constructor and
 * no field initializers, a key missing from the JSON leaves its field null or 0. The code also
 * yields a weather icon string through the same Util lookup that the current condition uses.
 */
package com.alretia.myhph.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConditionDay implements Parcelable {
    @SerializedName("CODE")
    private int code;
    @SerializedName("DATE")
    private String date;
    @SerializedName("HIGH")
    private double temMax;
    @SerializedName("LOW")
    private double temMin;
    @SerializedName("DAY")
    private String day;
    @SerializedName("TEXT")
    private String description;

    /**
     * Reads int, string, double, double, string, string, the exact sequence writeToParcel writes;
     * the two doubles are the high and then the low.
     */
    protected ConditionDay(Parcel in) {
        code = in.readInt();
        date = in.readString();
        temMax = in.readDouble();
        temMin = in.readDouble();
        day = in.readString();
        description = in.readString();
    }

    public static final Creator<ConditionDay> CREATOR = new Creator<ConditionDay>() {
        @Override
        public ConditionDay createFromParcel(Parcel in) {
            return new ConditionDay(in);
        }

        @Override
        public ConditionDay[] newArray(int size) {
            return new ConditionDay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(date);
        dest.writeDouble(temMax);
        dest.writeDouble(temMin);
        dest.writeString(day);
        dest.writeString(description);
    }

    /**
     * @param ctx the Android {@link Context}
     * @return the weather icon
     */
    public String getImg(Context ctx) {
        // Util.getIconWeather turns the code into a string resource id, and that resource's text
        // is returned.
        return ctx.getResources().getString(Util.getIconWeather(code));
    }

    /**
     * @return the weather code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return the maximum temperature
     */
    public double getTemMax() {
        return temMax;
    }

    /**
     * @return the minimum temperature
     */
    public double getTemMin() {
        return temMin;
    }

    /**
     * @return the name corresponding day
     */
    public String NameDay() {
        return day;
    }

    /**
     * @return the weather description
     */
    public String getDescription() {
        return description;
    }
}
