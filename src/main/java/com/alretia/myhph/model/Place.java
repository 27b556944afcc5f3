/*
 * Stores a named point as three strings: name, latitude and longitude. It can be passed as a
 * Parcelable, through CREATOR and the Parcel constructor, and also through Java serialization,
 * which uses the fixed serialVersionUID to match stored objects to this class.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Place implements Parcelable, Serializable {
    private String Name;
    private String Latitude;
    private String Longitude;

    /**
     * Keeping this value fixed lets previously serialized Place objects still be read after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 8897341043776966742L;

    public Place() {
    }

    public Place(String name, String latitude, String longitude) {
        Name = name;
        Latitude = latitude;
        Longitude = longitude;
    }

    public Place(Parcel in) {
        // Goes through the setters rather than writing the fields directly; the read order name,
        // latitude, longitude matches writeToParcel.
        setName(in.readString());
        setLatitude(in.readString());
        setLongitude(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

}
