/*
 * Gson fills the project name, the contract number and the team list. In the parcel form, the two
 * nested Parcelables are written with writeParcelable, followed by the team members as a typed
 * list. The Parcel constructor reads the three values back in that same order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A project of the team-work response with its team members. Parcelable because TeamWorkFragment
 * receives it in its arguments.
 */
public class TeamWorkProject implements Parcelable {

    @Expose
    @SerializedName("PROJECT_NAME")
    private ProjectName projectName;

    @Expose
    @SerializedName("CONTRACT_NUMBER")
    private ContractNumber contractNumber;

    /**
     * Empty by default, so a project without PROJECT_TEAM yields an empty team list rather than
     * null.
     */
    @Expose
    @SerializedName("PROJECT_TEAM")
    private List<ProjectTeam> projectTeam = new ArrayList<>();

    public TeamWorkProject() {
    }

    protected TeamWorkProject(Parcel in) {
        // writeParcelable stores each nested object's class name, and readParcelable loads that
        // class with the loader passed here; this is why ProjectName and ContractNumber each pass
        // their own class loader.
        projectName = in.readParcelable(ProjectName.class.getClassLoader());
        contractNumber = in.readParcelable(ContractNumber.class.getClassLoader());
        // createTypedArrayList rebuilds each ProjectTeam through its CREATOR; writeTypedList
        // stores no class names, only each element's contents, so the element type is fixed here.
        projectTeam = in.createTypedArrayList(ProjectTeam.CREATOR);
    }

    public static final Creator<TeamWorkProject> CREATOR = new Creator<TeamWorkProject>() {
        @Override
        public TeamWorkProject createFromParcel(Parcel in) {
            return new TeamWorkProject(in);
        }

        @Override
        public TeamWorkProject[] newArray(int size) {
            return new TeamWorkProject[size];
        }
    };

    public ProjectName getProjectName() {
        return projectName;
    }

    public ContractNumber getContractNumber() {
        return contractNumber;
    }

    public List<ProjectTeam> getProjectTeam() {
        return projectTeam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(projectName, flags);
        dest.writeParcelable(contractNumber, flags);
        dest.writeTypedList(projectTeam);
    }
}
