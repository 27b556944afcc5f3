/*
 * Holds a project's stage name, image and position text, read by Gson and passed as a Parcelable.
 * The Parcel stores the three strings in the order name, image, position, and the Parcel
 * constructor reads them back in that order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current stage of a project (PROJECT_LOCATION): its name, the image that MapFragment picks
 * by, and the position text it shows.
 */
public class ProjectLocation implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("IMAGE")
    private String image;

    /**
     * This field is public and has no getter, so callers read it directly. It is still parcelled,
     * so a value changed before parcelling travels with the copy.
     */
    @Expose
    @SerializedName("POSITION")
    public String position;

    public ProjectLocation() {
    }

    protected ProjectLocation(Parcel in) {
        name = in.readString();
        image = in.readString();
        position = in.readString();
    }

    public static final Creator<ProjectLocation> CREATOR = new Creator<ProjectLocation>() {
        @Override
        public ProjectLocation createFromParcel(Parcel in) {
            return new ProjectLocation(in);
        }

        @Override
        public ProjectLocation[] newArray(int size) {
            return new ProjectLocation[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(position);
    }
}
