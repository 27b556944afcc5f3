/*
 * Gson fills the status, the optional error and the TEAMWORK project list from the reply. The
 * object is then parcelled as a string, a nested Parcelable and a typed list, in that order on
 * both the write and read sides.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of TNG_TeamWork: status, an optional error and the user's projects with their teams.
 * Parcelable because ProjectsListFragment receives it in its arguments.
 */
public class TeamWork implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    public String statusCode;

    @Expose
    @SerializedName("ERROR")
    public Error error;

    /**
     * Starts empty, so a reply that lacks TEAMWORK still gives callers a list to iterate over
     * instead of null.
     */
    @Expose
    @SerializedName("TEAMWORK")
    public List<TeamWorkProject> teamWorkProjects = new ArrayList<>();

    public TeamWork() {
    }

    protected TeamWork(Parcel in) {
        statusCode = in.readString();
        // A null error, written by writeParcelable as a null marker, reads back as null here; the
        // class loader lets Parcel load the Error class named in the stream.
        error = in.readParcelable(Error.class.getClassLoader());
        teamWorkProjects = in.createTypedArrayList(TeamWorkProject.CREATOR);
    }

    public static final Creator<TeamWork> CREATOR = new Creator<TeamWork>() {
        @Override
        public TeamWork createFromParcel(Parcel in) {
            return new TeamWork(in);
        }

        @Override
        public TeamWork[] newArray(int size) {
            return new TeamWork[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public List<TeamWorkProject> getTeamWorkProjects() {
        return teamWorkProjects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeParcelable(error, flags);
        // The project list is written last, so the constructor reads it last; each TeamWorkProject
        // is written through its own writeToParcel.
        dest.writeTypedList(teamWorkProjects);
    }
}
