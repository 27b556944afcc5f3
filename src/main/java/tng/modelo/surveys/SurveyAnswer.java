/*
 * Collects one filled-in survey: identifying strings, a list of Answer entries and an AnswerRate.
 * Gson serializes it under the keys in the sample, and it is parcelled in the same field order.
 * The public no-argument constructor and setters let callers assemble it field by field, while
 * only some fields have getters. Several names differ from their keys (email is EMAIL_FROM and
 * contractNumber is NUMBER), and the key, not the field name, decides the JSON.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 {
 "TERMINAL": "32696",
 "EMAIL_FROM": "",
 "EMAIL_TO": "",
 "SURVEY_TYPE": "PROJECT",
 "NAME": "",
 "NUMBER": "",
 "ANSWERS": [
 {
 "INDEX": 1,
 "ANSWER": [1]
 },
 {
 "INDEX": 2,
 "ANSWER": [2]
 }
 ],
 "ANSWERS_RATE": {
 "RATE": "3",
 "RATE_TEXT": "A las mil maravillas."
 }
 }
 * */

public class SurveyAnswer implements Parcelable {

    @Expose
    @SerializedName("TERMINAL")
    private String terminal;

    @Expose
    @SerializedName("EMAIL_FROM")
    private String email;

    @Expose
    @SerializedName("EMAIL_TO")
    private String emailTo;

    @Expose
    @SerializedName("SURVEY_TYPE")
    private String surveyType;

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("NUMBER")
    private String contractNumber;

    @Expose
    @SerializedName(value = "ANSWERS")
    private List<Answer> answers = new ArrayList<>();

    @Expose
    @SerializedName("ANSWERS_RATE")
    private AnswerRate answerRate;

    public SurveyAnswer() { }

    /**
     * Reads six strings in the order terminal, email, emailTo, surveyType, name, contractNumber,
     * then the answer list and the rate, exactly as writeToParcel writes them; a string or list
     * written as null comes back null.
     */
    protected SurveyAnswer(Parcel in) {
        terminal = in.readString();
        email = in.readString();
        emailTo = in.readString();
        surveyType = in.readString();
        name = in.readString();
        contractNumber = in.readString();
        answers = in.createTypedArrayList(Answer.CREATOR);
        // The rate is read last, using AnswerRate's class loader so its CREATOR can be found; if
        // no rate was set, the null written by writeToParcel reads back as null.
        answerRate = in.readParcelable(AnswerRate.class.getClassLoader());
    }

    public static final Creator<SurveyAnswer> CREATOR = new Creator<SurveyAnswer>() {
        @Override
        public SurveyAnswer createFromParcel(Parcel in) {
            return new SurveyAnswer(in);
        }

        @Override
        public SurveyAnswer[] newArray(int size) {
            return new SurveyAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminal);
        dest.writeString(email);
        dest.writeString(emailTo);
        dest.writeString(surveyType);
        dest.writeString(name);
        dest.writeString(contractNumber);
        // writeTypedList has each Answer write itself through its own writeToParcel, which the
        // constructor undoes with Answer.CREATOR.
        dest.writeTypedList(answers);
        dest.writeParcelable(answerRate, flags);
    }

    public String getTerminal() { return terminal; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public void setEmailTo(String emailTo) { this.emailTo = emailTo; }
    public void setSurveyType(String surveyType) { this.surveyType = surveyType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContractNumber() { return contractNumber; }
    public void setContractNumber(String contractNumber) { this.contractNumber = contractNumber; }
    public void setAnswers(List<Answer> answers) { this.answers = answers; }
    public void setAnswerRate(AnswerRate answerRate) { this.answerRate = answerRate; }
}
