/*
 * Gson fills each field of a vessel entry as a plain string. The Parcel constructor and
 * writeToParcel carry all six in the order name, latitude, longitude, speed, last update, images.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Last known position of a vessel (VESSELS of the lastvesseltrack response). Coordinates stay
 * text; images is a separator-joined list of picture URLs.
 */
public class VesselTrack implements Parcelable {

    @SerializedName("NAME")
    private String name;

    @SerializedName("LATITUDE")
    private String latitude;

    @SerializedName("LONGITUDE")
    private String longitude;

    @SerializedName("SPEED")
    private String speed;

    @SerializedName("LAST_UPDATE")
    private String lastUpdate;

    /**
     * Kept joined as received; nothing in this class splits it, so getImages returns the whole
     * string.
     */
    @SerializedName("IMAGES")
    private String images;

    public VesselTrack() {
    }

    protected VesselTrack(Parcel in) {
        name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        speed = in.readString();
        lastUpdate = in.readString();
        images = in.readString();
    }

    public static final Creator<VesselTrack> CREATOR = new Creator<VesselTrack>() {
        @Override
        public VesselTrack createFromParcel(Parcel in) {
            return new VesselTrack(in);
        }

        @Override
        public VesselTrack[] newArray(int size) {
            return new VesselTrack[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Returns the text the server sent, unparsed, so a reader that needs a number must parse it
     * and handle a null or malformed value.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering any write here without the same change in the Parcel constructor would shift
        // every later field into the wrong property.
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(speed);
        dest.writeString(lastUpdate);
        dest.writeString(images);
    }
}
