/*
 * Holds the three strings of the SwitchTo block. It carries them through a Parcel in the order
 * status, message, question.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SwitchTo block of the Load response: status, message and question that the update check
 * stores and MainActivity shows.
 */
public class SwitchTo implements Parcelable {

    /**
     * The fields are public as well as read through getters; status has no getter, so code reads
     * it through the field.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("question")
    public String question;

    public SwitchTo() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; values written as null come
     * back as null.
     */
    protected SwitchTo(Parcel in) {
        status = in.readString();
        message = in.readString();
        question = in.readString();
    }

    public static final Creator<SwitchTo> CREATOR = new Creator<SwitchTo>() {
        @Override
        public SwitchTo createFromParcel(Parcel in) {
            return new SwitchTo(in);
        }

        @Override
        public SwitchTo[] newArray(int size) {
            return new SwitchTo[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(question);
    }
}
