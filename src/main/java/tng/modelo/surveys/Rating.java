/*
 * Carries one rating scale from the service, its star count and texts, and passes it between
 * components as a Parcelable. With no setters and only the Parcel constructor in this class, its
 * values come from Gson or from a Parcel.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Meaning of each rating on a scale of maxRate stars, as comma-separated texts in value.
 */
public class Rating implements Parcelable {

    @Expose
    @SerializedName("MAX_RATE")
    private int maxRate;

    @Expose
    @SerializedName("VALUE")
    private String value;

    /**
     * Reads the int and then the string, in the order writeToParcel writes them.
     */
    protected Rating(Parcel in) {
        maxRate = in.readInt();
        value = in.readString();
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxRate);
        dest.writeString(value);
    }

    public int getMaxRate() {
        return maxRate;
    }

    public String getValue() {
        return value;
    }
}
