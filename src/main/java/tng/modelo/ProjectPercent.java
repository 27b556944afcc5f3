/*
 * Wraps the percentage as one string that Gson reads from the PERCENT key and that is carried as a
 * Parcelable holding just that string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Progress of a project in percent, as text (PROJECT_PERCENT).
 */
public class ProjectPercent implements Parcelable {

    /**
     * The value is not parsed here, so a caller that draws progress must convert it and handle
     * null or non-numeric text.
     */
    @Expose
    @SerializedName("PERCENT")
    private String value;

    public ProjectPercent() {
    }

    protected ProjectPercent(Parcel in) {
        value = in.readString();
    }

    public static final Creator<ProjectPercent> CREATOR = new Creator<ProjectPercent>() {
        @Override
        public ProjectPercent createFromParcel(Parcel in) {
            return new ProjectPercent(in);
        }

        @Override
        public ProjectPercent[] newArray(int size) {
            return new ProjectPercent[size];
        }
    };

    /**
     * Returns the text exactly as received.
     */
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
