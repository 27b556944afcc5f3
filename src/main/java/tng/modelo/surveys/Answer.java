/*
 * Holds one question and the user's reply as five strings: description, type, maximum rate, answer
 * and free text. It is filled through setters and has no getters. Gson reads the private fields
 * directly when it writes the JSON, and the Parcel form writes the five strings in that same
 * order.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answered question of a survey, sent inside SurveyAnswer's ANSWERS list.
 */
public class Answer implements Parcelable {

    @Expose
    @SerializedName("QUESTION_DESCRIPTION")
    private String questionDescription;

    @Expose
    @SerializedName("QUESTION_TYPE")
    private String questionType;

    /**
     * Kept as a string, not a number, so no conversion or range check happens here.
     */
    @Expose
    @SerializedName("MAX_QUESTION_RATE")
    private String maxQuestionRate;

    @Expose
    @SerializedName("ANSWER")
    private String answer;

    @Expose
    @SerializedName("TEXT_ANSWER")
    private String textAnswer;

    public Answer() { }

    /**
     * Must read in the order writeToParcel writes; all five values are strings, so a swapped line
     * would compile and exchange values without any error.
     */
    protected Answer(Parcel in) {
        questionDescription = in.readString();
        questionType = in.readString();
        maxQuestionRate = in.readString();
        answer = in.readString();
        textAnswer = in.readString();
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionDescription);
        dest.writeString(questionType);
        dest.writeString(maxQuestionRate);
        dest.writeString(answer);
        dest.writeString(textAnswer);
    }

    public void setQuestionDescription(String questionDescription) { this.questionDescription = questionDescription; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
    public void setMaxQuestionRate(String maxQuestionRate) { this.maxQuestionRate = maxQuestionRate; }
    public void setAnswer(String answer) { this.answer = answer; }
    public void setTextAnswer(String textAnswer) { this.textAnswer = textAnswer; }
}
