/*
 * Holds one movement's name and date strings, read by Gson and passed as a Parcelable that stores
 * the name and then the date.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stage in a project's PROJECT_MOVEMENTS list.
 */
public class ProjectMovement implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    /**
     * The date stays as received text, and nothing here parses it or checks its format.
     */
    @Expose
    @SerializedName("DATE")
    private String date;

    public ProjectMovement() {
    }

    /**
     * Must read the name before the date to match writeToParcel; both are strings, so a swapped
     * order would go unnoticed.
     */
    protected ProjectMovement(Parcel in) {
        name = in.readString();
        date = in.readString();
    }

    public static final Creator<ProjectMovement> CREATOR = new Creator<ProjectMovement>() {
        @Override
        public ProjectMovement createFromParcel(Parcel in) {
            return new ProjectMovement(in);
        }

        @Override
        public ProjectMovement[] newArray(int size) {
            return new ProjectMovement[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
    }
}
