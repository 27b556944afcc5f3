/*
 * Has no fields, so Gson maps whatever object sits under this key to an empty instance, and
 * parcelling carries no data.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of a project (PROJECT_STATUS). The app reads none of its values.
 */
public class ProjectStatus implements Parcelable {
    public ProjectStatus() {
    }

    /**
     * Consumes nothing from the Parcel to match the empty writeToParcel; both must change together
     * when fields are added.
     */
    protected ProjectStatus(Parcel in) {
    }

    public static final Creator<ProjectStatus> CREATOR = new Creator<ProjectStatus>() {
        @Override
        public ProjectStatus createFromParcel(Parcel in) {
            return new ProjectStatus(in);
        }

        @Override
        public ProjectStatus[] newArray(int size) {
            return new ProjectStatus[size];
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
