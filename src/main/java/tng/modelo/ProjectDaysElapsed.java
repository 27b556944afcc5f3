/*
 * Wraps the days-elapsed count as one string that Gson reads from DAYS_ELAPSED and that is passed
 * as a Parcelable carrying only that string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Days elapsed of a project or quotation (PROJECT_DAYS_ELAPSED / QUOTATION_DAYS_ELAPSED).
 */
public class ProjectDaysElapsed implements Parcelable {

    /**
     * The count stays text, so a caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    @Expose
    @SerializedName("DAYS_ELAPSED")
    private String value;

    public ProjectDaysElapsed() {
    }

    protected ProjectDaysElapsed(Parcel in) {
        value = in.readString();
    }

    public static final Creator<ProjectDaysElapsed> CREATOR = new Creator<ProjectDaysElapsed>() {
        @Override
        public ProjectDaysElapsed createFromParcel(Parcel in) {
            return new ProjectDaysElapsed(in);
        }

        @Override
        public ProjectDaysElapsed[] newArray(int size) {
            return new ProjectDaysElapsed[size];
        }
    };

    /**
     * Returns the text as received, or null when the key was missing.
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
