/*
 * Gson fills the status code and the QUOTATIONS list from the service JSON. writeToParcel and the
 * Parcel constructor then copy both values, the string first and the typed list second, so the
 * response can travel in a Bundle.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of TNG_Quotations: status and the user's quotations. Parcelable because
 * ProjectsListFragment receives it in its arguments.
 */
public class QuotationResponse implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    private String statusCode;

    /**
     * Starts as an empty list. Gson builds the object through the no-argument constructor, so when
     * the key is absent, callers get an empty list rather than null.
     */
    @Expose
    @SerializedName("QUOTATIONS")
    private List<QuotationProject> quotations = new ArrayList<>();

    public QuotationResponse() {
    }

    protected QuotationResponse(Parcel in) {
        statusCode = in.readString();
        // Rebuilds each QuotationProject through its CREATOR; if a null list was written,
        // createTypedArrayList returns null here rather than an empty list.
        quotations = in.createTypedArrayList(QuotationProject.CREATOR);
    }

    public static final Creator<QuotationResponse> CREATOR = new Creator<QuotationResponse>() {
        @Override
        public QuotationResponse createFromParcel(Parcel in) {
            return new QuotationResponse(in);
        }

        @Override
        public QuotationResponse[] newArray(int size) {
            return new QuotationResponse[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public List<QuotationProject> getQuotations() {
        return quotations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeTypedList(quotations);
    }
}
