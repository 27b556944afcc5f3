/*
 * Wraps the NAME value of a quotation and moves it through a Parcel as one string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Name of a quotation (QUOTATION_NAME).
 */
public class QuotationName implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String value;

    public QuotationName() {
    }

    /**
     * Reads back the one string that writeToParcel writes.
     */
    protected QuotationName(Parcel in) {
        value = in.readString();
    }

    public static final Creator<QuotationName> CREATOR = new Creator<QuotationName>() {
        @Override
        public QuotationName createFromParcel(Parcel in) {
            return new QuotationName(in);
        }

        @Override
        public QuotationName[] newArray(int size) {
            return new QuotationName[size];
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
