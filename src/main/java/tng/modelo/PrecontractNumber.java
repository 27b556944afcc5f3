/*
 * Wraps one pre-contract number string that Gson fills and that is passed as a Parcelable carrying
 * only that string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pre-contract number of a quotation (PRECONTRACT_NUMBER).
 */
public class PrecontractNumber implements Parcelable {

    /**
     * The JSON key read here is CONTRACT_NUMBER, the same key ContractNumber uses, so both classes
     * parse an object of the same shape.
     */
    @Expose
    @SerializedName("CONTRACT_NUMBER")
    private String value;

    public PrecontractNumber() {
    }

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    protected PrecontractNumber(Parcel in) {
        value = in.readString();
    }

    public static final Creator<PrecontractNumber> CREATOR = new Creator<PrecontractNumber>() {
        @Override
        public PrecontractNumber createFromParcel(Parcel in) {
            return new PrecontractNumber(in);
        }

        @Override
        public PrecontractNumber[] newArray(int size) {
            return new PrecontractNumber[size];
        }
    };

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
