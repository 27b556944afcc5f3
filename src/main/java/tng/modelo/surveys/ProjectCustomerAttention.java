/*
 * Models the project survey response: a status code and description, an error object, a count, a
 * help prompt, a rating message, a list of ProjectSurvey entries and a list of Rating entries.
 * Gson fills the fields from the upper-case JSON keys. Each ProjectSurvey nests a ProjectInfo and
 * its questions. The Parcelable methods flatten the same data so it can move between Android
 * components, and the constructor and writeToParcel must move fields in the same order.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tng.modelo.APIError;

public class ProjectCustomerAttention implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    private int statusCode;

    @Expose
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @Expose
    @SerializedName("ERROR")
    private APIError error;

    @Expose
    @SerializedName("TOTAL")
    private int total;

    @Expose
    @SerializedName("ASK_FOR_HELP_QUESTION")
    private String askForHelpQuestion;

    @Expose
    @SerializedName("SURVEY_RATING_MSG")
    private String surveyRatingMsg;

    @Expose
    @SerializedName(value = "SURVEYS")
    private List<ProjectSurvey> surveys = new ArrayList<>();

    @Expose
    @SerializedName(value = "RATING")
    private List<Rating> rating = new ArrayList<>();

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it: statusCode,
     * statusDescription, total, the two texts, then the survey and rating lists. error is not part
     * of the stream, so it stays null here and must not be read unless writeToParcel also writes
     * it at the same position.
     */
    protected ProjectCustomerAttention(Parcel in) {
        statusCode = in.readInt();
        statusDescription = in.readString();
        total = in.readInt();
        askForHelpQuestion = in.readString();
        surveyRatingMsg = in.readString();
        // createTypedArrayList rebuilds each element through that type's CREATOR and replaces the
        // empty default list; a list written as null comes back as null, not empty.
        surveys = in.createTypedArrayList(ProjectSurvey.CREATOR);
        rating = in.createTypedArrayList(Rating.CREATOR);
    }

    public static final Creator<ProjectCustomerAttention> CREATOR = new Creator<ProjectCustomerAttention>() {
        @Override
        public ProjectCustomerAttention createFromParcel(Parcel in) {
            return new ProjectCustomerAttention(in);
        }

        @Override
        public ProjectCustomerAttention[] newArray(int size) {
            return new ProjectCustomerAttention[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format the constructor above reads back; adding a field means
        // adding it at the same position on both sides, or every later value lands in the wrong
        // field.
        dest.writeInt(statusCode);
        dest.writeString(statusDescription);
        dest.writeInt(total);
        dest.writeString(askForHelpQuestion);
        dest.writeString(surveyRatingMsg);
        dest.writeTypedList(surveys);
        dest.writeTypedList(rating);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAskForHelpQuestion() {
        return askForHelpQuestion;
    }

    public void setAskForHelpQuestion(String askForHelpQuestion) {
        this.askForHelpQuestion = askForHelpQuestion;
    }

    public String getSurveyRatingMsg() {
        return surveyRatingMsg;
    }

    public void setSurveyRatingMsg(String surveyRatingMsg) {
        this.surveyRatingMsg = surveyRatingMsg;
    }

    public List<ProjectSurvey> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<ProjectSurvey> surveys) {
        this.surveys = surveys;
    }

    public List<Rating> getRating() {
        return rating;
    }

    public void setRating(List<Rating> rating) {
        this.rating = rating;
    }
}
