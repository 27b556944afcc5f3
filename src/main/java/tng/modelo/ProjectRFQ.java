/*
 * Declares no fields, so Gson can map an object to it and the Parcelable writes and reads nothing.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for quotation of a project (PROJECT_RFQ). The app reads none of its values.
 */
public class ProjectRFQ implements Parcelable {
    public ProjectRFQ() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; any field added later must be read here
     * in the same order it is written.
     */
    protected ProjectRFQ(Parcel in) {
    }

    public static final Creator<ProjectRFQ> CREATOR = new Creator<ProjectRFQ>() {
        @Override
        public ProjectRFQ createFromParcel(Parcel in) {
            return new ProjectRFQ(in);
        }

        @Override
        public ProjectRFQ[] newArray(int size) {
            return new ProjectRFQ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
