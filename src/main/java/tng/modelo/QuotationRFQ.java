/*
 * Parcelable with no fields, so it keeps an object in the place of the JSON value without storing
 * any of its contents.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for quotation of a quotation (QUOTATION_RFQ). The app reads none of its values.
 */
public class QuotationRFQ implements Parcelable {
    public QuotationRFQ() {
    }

    /**
     * Reads nothing, to match writeToParcel, which writes nothing; adding a field means changing
     * both sides together, or the parent parcel misreads what follows.
     */
    protected QuotationRFQ(Parcel in) {
    }

    public static final Creator<QuotationRFQ> CREATOR = new Creator<QuotationRFQ>() {
        @Override
        public QuotationRFQ createFromParcel(Parcel in) {
            return new QuotationRFQ(in);
        }

        @Override
        public QuotationRFQ[] newArray(int size) {
            return new QuotationRFQ[size];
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
