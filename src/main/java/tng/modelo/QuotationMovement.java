/*
 * Holds one movement's NAME and DATE as they arrive in the JSON, both kept as plain strings. It
 * parcels them as two strings in a fixed order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stage in a quotation's QUOTATION_MOVEMENTS list.
 */
public class QuotationMovement implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("DATE")
    private String date;

    public QuotationMovement() {
    }

    /**
     * Reads name then date, the same order writeToParcel writes them; swapping either side would
     * put the date into the name field without any error.
     */
    protected QuotationMovement(Parcel in) {
        name = in.readString();
        date = in.readString();
    }

    public static final Creator<QuotationMovement> CREATOR = new Creator<QuotationMovement>() {
        @Override
        public QuotationMovement createFromParcel(Parcel in) {
            return new QuotationMovement(in);
        }

        @Override
        public QuotationMovement[] newArray(int size) {
            return new QuotationMovement[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Returns the date exactly as received; nothing here parses it or checks its format.
     */
    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
    }
}
