/*
 * Holds one contract number string that Gson fills from the CONTRACT_NUMBER key and that moves
 * between screens as a Parcelable. The Parcel carries only that string, so the Parcel constructor
 * and writeToParcel must change together if fields are added.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contract number of a project (CONTRACT_NUMBER), also used for a quotation's
 * PRECONTRACT_NUMBER in survey data.
 */
public class ContractNumber implements Parcelable {

    @Expose
    @SerializedName("CONTRACT_NUMBER")
    private String value;

    public ContractNumber() {
    }

    protected ContractNumber(Parcel in) {
        value = in.readString();
    }

    public static final Creator<ContractNumber> CREATOR = new Creator<ContractNumber>() {
        @Override
        public ContractNumber createFromParcel(Parcel in) {
            return new ContractNumber(in);
        }

        @Override
        public ContractNumber[] newArray(int size) {
            return new ContractNumber[size];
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
