/*
 * Pairs a ProjectInfo, taken from the JSON key TERMINAL, with the list of ProjectQuestion entries
 * under PROJECT_QUESTIONS. ProjectCustomerAttention holds a list of these and parcels each one
 * through the CREATOR below. No setters are offered, only getters.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectSurvey implements Parcelable {

    @Expose
    @SerializedName("TERMINAL")
    private ProjectInfo projectInfo;

    @Expose
    @SerializedName(value = "PROJECT_QUESTIONS")
    private List<ProjectQuestion> projectQuestions = new ArrayList<>();

    /**
     * Reads the info object before the question list, matching writeToParcel; createTypedArrayList
     * replaces the empty default list and returns null if null was written.
     */
    protected ProjectSurvey(Parcel in) {
        projectInfo = in.readParcelable(ProjectInfo.class.getClassLoader());
        projectQuestions = in.createTypedArrayList(ProjectQuestion.CREATOR);
    }

    public static final Creator<ProjectSurvey> CREATOR = new Creator<ProjectSurvey>() {
        @Override
        public ProjectSurvey createFromParcel(Parcel in) {
            return new ProjectSurvey(in);
        }

        @Override
        public ProjectSurvey[] newArray(int size) {
            return new ProjectSurvey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(projectInfo, flags);
        dest.writeTypedList(projectQuestions);
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public List<ProjectQuestion> getProjectQuestions() {
        return projectQuestions;
    }
}
