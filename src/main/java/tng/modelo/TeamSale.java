/*
 * Gson fills the status, the error object and the quotations from the JSON. The Parcel constructor
 * and writeToParcel move them in the order status, error, list, and both sides must keep that
 * order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of TNG_TeamSale: status, an optional error and the quotations with their sales teams.
 * Parcelable because ProjectsListFragment receives it in its arguments.
 */
public class TeamSale implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    public String statusCode;

    /**
     * Null when the reply carries no ERROR; writeParcelable records the null, and readParcelable
     * returns null for it.
     */
    @Expose
    @SerializedName("ERROR")
    public Error error;

    /**
     * Empty by default, so a reply without QUOTATIONS gives an empty list once Gson has built the
     * object through the no-argument constructor.
     */
    @Expose
    @SerializedName("QUOTATIONS")
    public List<Quotation> quotations = new ArrayList<>();

    public TeamSale() {
    }

    protected TeamSale(Parcel in) {
        statusCode = in.readString();
        // readParcelable reads the class name that writeParcelable stored and loads that class
        // with the loader given here, so Error's own loader lets it be found.
        error = in.readParcelable(Error.class.getClassLoader());
        quotations = in.createTypedArrayList(Quotation.CREATOR);
    }

    public static final Creator<TeamSale> CREATOR = new Creator<TeamSale>() {
        @Override
        public TeamSale createFromParcel(Parcel in) {
            return new TeamSale(in);
        }

        @Override
        public TeamSale[] newArray(int size) {
            return new TeamSale[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public List<Quotation> getQuotations() {
        return quotations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeParcelable(error, flags);
        dest.writeTypedList(quotations);
    }
}
