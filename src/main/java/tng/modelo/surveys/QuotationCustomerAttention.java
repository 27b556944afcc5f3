/*
 * Models the survey response for quotations, with the same shape as ProjectCustomerAttention but
 * holding QuotationSurvey entries. It carries a status code and description, an error object, a
 * count, a help prompt, a rating message and lists of surveys and ratings. Gson fills the fields
 * from the keys in the sample, and the Parcelable methods copy every field except error in a fixed
 * order. The fields are public as well as having getters, so callers can also change them
 * directly.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import tng.modelo.APIError;

/**
 * {
 *   "STATUSCODE": 200,
 *   "STATUSDESCRIPTION": "OK",
 *   "ERROR": "",
 *   "TOTAL": 1,
 *   "ASK_FOR_HELP_QUESTION": "Gu00B4&eacute;&iquest;Te Gustar&iacute;a que nos pongamos en contacto contigo?",
 *   "SURVEY_RATING_MSG": "Gracias por tus comentarios, son muy importantes para nosotros.",
 *   "SURVEYS": [],
 *   "RATING": []
 * }
 * */

public class QuotationCustomerAttention implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    public int statusCode;

    @Expose
    @SerializedName("STATUSDESCRIPTION")
    public String statusDescription;

    @Expose
    @SerializedName("ERROR")
    public APIError error;

    @Expose
    @SerializedName("TOTAL")
    public int total;

    @Expose
    @SerializedName("ASK_FOR_HELP_QUESTION")
    public String askForHelpQuestion;

    @Expose
    @SerializedName("SURVEY_RATING_MSG")
    public String surveyRatingMsg;

    @Expose
    @SerializedName(value = "SURVEYS")
    public List<QuotationSurvey> surveys = new ArrayList<>();

    @Expose
    @SerializedName(value = "RATING")
    public List<Rating> rating = new ArrayList<>();

    /**
     * Reads statusCode, statusDescription, total, the two texts and the two lists in the order
     * writeToParcel writes them; error is absent from the stream, so an unparcelled instance has
     * it null.
     */
    protected QuotationCustomerAttention(Parcel in) {
        statusCode = in.readInt();
        statusDescription = in.readString();
        total = in.readInt();
        askForHelpQuestion = in.readString();
        surveyRatingMsg = in.readString();
        // Each list is rebuilt through its element type's CREATOR, overwriting the empty default;
        // a list written as null on the other side comes back null.
        surveys = in.createTypedArrayList(QuotationSurvey.CREATOR);
        rating = in.createTypedArrayList(Rating.CREATOR);
    }

    public static final Creator<QuotationCustomerAttention> CREATOR = new Creator<QuotationCustomerAttention>() {
        @Override
        public QuotationCustomerAttention createFromParcel(Parcel in) {
            return new QuotationCustomerAttention(in);
        }

        @Override
        public QuotationCustomerAttention[] newArray(int size) {
            return new QuotationCustomerAttention[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor at the same position, or
        // every later value would be read from the wrong slot.
        dest.writeInt(statusCode);
        dest.writeString(statusDescription);
        dest.writeInt(total);
        dest.writeString(askForHelpQuestion);
        dest.writeString(surveyRatingMsg);
        dest.writeTypedList(surveys);
        dest.writeTypedList(rating);
    }

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getStatusDescription() { return statusDescription; }
    public APIError getError() { return error; }
    public void setError(APIError error) { this.error = error; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public String getAskForHelpQuestion() { return askForHelpQuestion; }
    public String getSurveyRatingMsg() { return surveyRatingMsg; }
    public List<QuotationSurvey> getSurveys() { return surveys; }
    public void setSurveys(List<QuotationSurvey> surveys) { this.surveys = surveys; }
    public List<Rating> getRating() { return rating; }
    public void setRating(List<Rating> rating) { this.rating = rating; }
}
