/*
 * Pairs a QuotationInfo with its question list. It uses the same TERMINAL and PROJECT_QUESTIONS
 * keys as ProjectSurvey and the same ProjectQuestion type, so one question format serves both the
 * project and quotation models. Unlike ProjectSurvey it has setters, so callers can replace the
 * info or the list after Gson or a Parcel builds it.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuotationSurvey implements Parcelable {

    @Expose
    @SerializedName("TERMINAL")
    private QuotationInfo quotationInfo;

    @Expose
    @SerializedName(value = "PROJECT_QUESTIONS")
    private List<ProjectQuestion> projectQuestions = new ArrayList<>();

    /**
     * Reads the info object first and the questions second, matching writeToParcel; the list from
     * createTypedArrayList replaces the default and is null if null was written.
     */
    protected QuotationSurvey(Parcel in) {
        quotationInfo = in.readParcelable(QuotationInfo.class.getClassLoader());
        projectQuestions = in.createTypedArrayList(ProjectQuestion.CREATOR);
    }

    public static final Creator<QuotationSurvey> CREATOR = new Creator<QuotationSurvey>() {
        @Override
        public QuotationSurvey createFromParcel(Parcel in) {
            return new QuotationSurvey(in);
        }

        @Override
        public QuotationSurvey[] newArray(int size) {
            return new QuotationSurvey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quotationInfo, flags);
        dest.writeTypedList(projectQuestions);
    }

    public QuotationInfo getQuotationInfo() { return quotationInfo; }
    public void setQuotationInfo(QuotationInfo quotationInfo) { this.quotationInfo = quotationInfo; }
    public List<ProjectQuestion> getProjectQuestions() { return projectQuestions; }
    public void setProjectQuestions(List<ProjectQuestion> projectQuestions) { this.projectQuestions = projectQuestions; }
}
