/*
 * Wind reading parsed by Gson and passed between components as a Parcelable. Direction text, speed
 * and direction angle are kept as strings, alongside an integer Beaufort level. The Beaufort level
 * picks the icon resource from Util.icon_viento.
 */
package com.alretia.myhph.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Wind implements Parcelable {
    @SerializedName("DIRECTION_TEXT")
    private String direction = "--";
    @SerializedName("SPEED")
    private String speed;
    @SerializedName("BEAUFORT")
    private int beaufbort;
    @SerializedName("DIRECTION_ANGLE")
    private String directionAngle;

    /**
     * Gson builds instances through this constructor, so direction stays "--" when DIRECTION_TEXT
     * is absent, while speed and angle stay null.
     */
    private Wind() {
    }

    /**
     * Reads string, string, int, string in the order writeToParcel writes them.
     */
    protected Wind(Parcel in) {
        direction = in.readString();
        speed = in.readString();
        beaufbort = in.readInt();
        directionAngle = in.readString();
    }

    public static final Creator<Wind> CREATOR = new Creator<Wind>() {
        @Override
        public Wind createFromParcel(Parcel in) {
            return new Wind(in);
        }

        @Override
        public Wind[] newArray(int size) {
            return new Wind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(direction);
        dest.writeString(speed);
        dest.writeInt(beaufbort);
        dest.writeString(directionAngle);
    }

    /**
     * @param ctx the Android {@link Context}
     * @return the Beaufort wind icon, or the level 1 icon if none is found
     */
    public String getImg(Context ctx) {
        // A null lookup result for this level throws NullPointerException when unboxed, and a
        // value naming no string resource throws NotFoundException; in either case the entry for
        // level 1 is used instead.
        try {
            return ctx.getResources().getString(Util.icon_viento.get(beaufbort));
        } catch (Resources.NotFoundException | NullPointerException e) {
            return ctx.getResources().getString(Util.icon_viento.get(1));
        }
    }

    /**
     * @return the wind direction name
     */
    public String getDirection() {
        return direction;
    }

    /**
     * @return the wind speed
     */
    public String getSpeed() {
        return speed;
    }

    /**
     * @return the current beaufort level
     */
    public int getBeaufort() {
        return beaufbort;
    }

    /**
     * @return the direction angle
     */
    public String getDirectionAngle() {
        return directionAngle;
    }
}
