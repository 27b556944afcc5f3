/*
 * Holds one named map point with its description and coordinates, filled by Gson or through
 * setters and passed as a Parcelable. All four fields are parcelled as strings in the order name,
 * description, latitude, longitude, and the Parcel constructor reads them back in that order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A point of a terminal shown on the map. Coordinates stay text; callers parse them.
 */
public class Place implements Parcelable {

    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;

    public Place() {
    }

    protected Place(Parcel in) {
        name = in.readString();
        description = in.readString();
        latitude = in.readString();
        longitude = in.readString();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The description has only a setter, yet Gson still serializes it and writeToParcel still
     * writes it, so it survives transfers between screens.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw text, which can be null when the key was absent; parsing and any format
     * error are left to the caller.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
