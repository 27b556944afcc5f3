/*
 * Describes one project attached to a survey: a flag for whether the survey is enabled plus five
 * nested objects for name, RFQ, contract number, status and contact. Gson maps these from
 * upper-case JSON keys. The Parcelable methods write the flag as one byte and each nested object
 * through its own Parcelable implementation, in a fixed order that the constructor reads back.
 * ProjectSurvey holds one of these under the TERMINAL key.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tng.modelo.ContractNumber;
import tng.modelo.ProjectContact;
import tng.modelo.ProjectName;
import tng.modelo.ProjectRFQ;
import tng.modelo.ProjectStatus;

public class ProjectInfo implements Parcelable {

    @Expose
    @SerializedName("SURVEY_ENABLE")
    private boolean surveyEnable;

    @Expose
    @SerializedName("PROJECT_NAME")
    private ProjectName projectName;

    @Expose
    @SerializedName("PROJECT_RFQ")
    private ProjectRFQ projectRFQ;

    @Expose
    @SerializedName("CONTRACT_NUMBER")
    private ContractNumber contractNumber;

    @Expose
    @SerializedName("PROJECT_STATUS")
    private ProjectStatus projectStatus;

    @Expose
    @SerializedName("PROJECT_CONTACT")
    private ProjectContact projectContact;

    protected ProjectInfo(Parcel in) {
        // The flag travels as a byte because it is written with writeByte, 1 for true and 0 for
        // false; any non-zero byte reads back as true.
        surveyEnable = in.readByte() != 0;
        // Each nested object is read with its own class's loader so readParcelable can locate that
        // type's CREATOR; a field written as null reads back as null.
        projectName = in.readParcelable(ProjectName.class.getClassLoader());
        projectRFQ = in.readParcelable(ProjectRFQ.class.getClassLoader());
        contractNumber = in.readParcelable(ContractNumber.class.getClassLoader());
        projectStatus = in.readParcelable(ProjectStatus.class.getClassLoader());
        projectContact = in.readParcelable(ProjectContact.class.getClassLoader());
    }

    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag first and then the five objects in the same order the constructor reads
        // them; flags is passed on so the nested writes see the same write context.
        dest.writeByte((byte) (surveyEnable ? 1 : 0));
        dest.writeParcelable(projectName, flags);
        dest.writeParcelable(projectRFQ, flags);
        dest.writeParcelable(contractNumber, flags);
        dest.writeParcelable(projectStatus, flags);
        dest.writeParcelable(projectContact, flags);
    }

    public boolean isSurveyEnable() {
        return surveyEnable;
    }

    public void setSurveyEnable(boolean surveyEnable) {
        this.surveyEnable = surveyEnable;
    }

    public ProjectName getProjectName() {
        return projectName;
    }

    public void setProjectName(ProjectName projectName) {
        this.projectName = projectName;
    }

    public ProjectRFQ getProjectRFQ() {
        return projectRFQ;
    }

    public void setProjectRFQ(ProjectRFQ projectRFQ) {
        this.projectRFQ = projectRFQ;
    }

    public ContractNumber getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(ContractNumber contractNumber) {
        this.contractNumber = contractNumber;
    }

    public ProjectStatus getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(ProjectStatus projectStatus) {
        this.projectStatus = projectStatus;
    }

    public ProjectContact getProjectContact() {
        return projectContact;
    }

    public void setProjectContact(ProjectContact projectContact) {
        this.projectContact = projectContact;
    }
}
