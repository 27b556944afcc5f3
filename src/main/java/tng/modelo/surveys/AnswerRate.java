/*
 * Holds a rating and its free-text remark, both as strings. Gson reads and writes it as JSON, and
 * it is passed between Android components as a Parcelable. SurveyAnswer carries one under its
 * ANSWERS_RATE key, and the public no-argument constructor with setters lets callers build one
 * field by field.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *{
 *  "ANSWERS_RATE": {
 *    "RATE": "3",
 *    "RATE_TEXT": "A las mil maravillas."
 *  }
 *}
 * */

public class AnswerRate implements Parcelable {

    @Expose
    @SerializedName("RATE")
    private String rate;

    @Expose
    @SerializedName("RATE_TEXT")
    private String rateText;

    public AnswerRate() { }

    /**
     * Reads the two strings in the same order writeToParcel writes them, rate first; swapping
     * either side would put the remark into rate.
     */
    protected AnswerRate(Parcel in) {
        rate = in.readString();
        rateText = in.readString();
    }

    public static final Creator<AnswerRate> CREATOR = new Creator<AnswerRate>() {
        @Override
        public AnswerRate createFromParcel(Parcel in) {
            return new AnswerRate(in);
        }

        @Override
        public AnswerRate[] newArray(int size) {
            return new AnswerRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rate);
        dest.writeString(rateText);
    }

    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getRateText() { return rateText; }
    public void setRateText(String rateText) { this.rateText = rateText; }
}
