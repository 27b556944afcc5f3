/*
 * Parcelable with no fields; it stands in for the QUOTATION_STATUS value, and its parcel form
 * writes nothing.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of a quotation (QUOTATION_STATUS). The app reads none of its values.
 */
public class QuotationStatus implements Parcelable {
    public QuotationStatus() {
    }

    /**
     * Must read nothing because writeToParcel writes nothing; any field added later has to be
     * written and read at the same position.
     */
    protected QuotationStatus(Parcel in) {
    }

    public static final Creator<QuotationStatus> CREATOR = new Creator<QuotationStatus>() {
        @Override
        public QuotationStatus createFromParcel(Parcel in) {
            return new QuotationStatus(in);
        }

        @Override
        public QuotationStatus[] newArray(int size) {
            return new QuotationStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
