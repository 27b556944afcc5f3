/*
 * Wraps a project name as one string that Gson reads from the NAME key and that is passed as a
 * Parcelable carrying only that string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Name of a project (PROJECT_NAME).
 */
public class ProjectName implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String value;

    public ProjectName() {
    }

    /**
     * Reads back the single string that writeToParcel wrote; the value is null when the JSON had
     * no NAME key.
     */
    protected ProjectName(Parcel in) {
        value = in.readString();
    }

    public static final Creator<ProjectName> CREATOR = new Creator<ProjectName>() {
        @Override
        public ProjectName createFromParcel(Parcel in) {
            return new ProjectName(in);
        }

        @Override
        public ProjectName[] newArray(int size) {
            return new ProjectName[size];
        }
    };

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
