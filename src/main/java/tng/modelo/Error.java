package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Error object that the backend nests under ERROR in its responses. Parcelable because the
 * response models that carry it are.
 */
public class Error implements Parcelable {

    @SerializedName("MESSAGEDESCRIPTION")
    private String messageDescription;

    public Error() {
    }

    protected Error(Parcel in) {
        messageDescription = in.readString();
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel in) {
            return new Error(in);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    public String getMessageDescription() {
        return messageDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageDescription);
    }
}
