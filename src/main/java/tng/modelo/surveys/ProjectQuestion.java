/*
 * Holds one survey question as it arrives from the service through Gson and as it passes between
 * Android components as a Parcelable, with getters and setters for the fields filled in on the
 * device. The Parcel constructor and writeToParcel must handle the seven fields in the same order
 * and with the same types, or every field after the first mismatch is read with the wrong value.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A survey question from PROJECT_QUESTIONS. The description, type ("open" or "close") and
 * maximum rate come from the service; the id (position 1..n), rating, rating text and answer
 * are filled in on the device and kept in the local survey tables.
 */
public class ProjectQuestion implements Parcelable {

    private int id;

    @Expose
    @SerializedName("QUESTION_DESCRIPTION")
    private String questionDescription;

    @Expose
    @SerializedName("QUESTION_TYPE")
    private String questionType;

    @Expose
    @SerializedName("QUESTION_MAX_RATE")
    private String questionMaxRate;

    /**
     * An int, so it reads 0 until setRating is called.
     */
    private int rating;

    private String ratingText;

    private String answer;

    public ProjectQuestion() { }

    /**
     * CREATOR uses this to rebuild a question; the reads follow the order of writeToParcel: an
     * int, three strings, an int, then two strings.
     */
    protected ProjectQuestion(Parcel in) {
        id = in.readInt();
        questionDescription = in.readString();
        questionType = in.readString();
        questionMaxRate = in.readString();
        rating = in.readInt();
        ratingText = in.readString();
        answer = in.readString();
    }

    /**
     * Lets Android rebuild a question, or an array of them, from a Parcel.
     */
    public static final Creator<ProjectQuestion> CREATOR = new Creator<ProjectQuestion>() {
        @Override
        public ProjectQuestion createFromParcel(Parcel in) {
            return new ProjectQuestion(in);
        }

        @Override
        public ProjectQuestion[] newArray(int size) {
            return new ProjectQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(questionDescription);
        dest.writeString(questionType);
        dest.writeString(questionMaxRate);
        dest.writeInt(rating);
        dest.writeString(ratingText);
        dest.writeString(answer);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getQuestionDescription() { return questionDescription; }
    public void setQuestionDescription(String questionDescription) { this.questionDescription = questionDescription; }
    public String getQuestionType() { return questionType; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
    public String getQuestionMaxRate() { return questionMaxRate; }
    public void setQuestionMaxRate(String questionMaxRate) { this.questionMaxRate = questionMaxRate; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public String getRatingText() { return ratingText; }
    public void setRatingText(String ratingText) { this.ratingText = ratingText; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
}
