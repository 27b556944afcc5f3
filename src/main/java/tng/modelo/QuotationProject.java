/*
 * Quotation detail with name, precontract number, status, elapsed days, a typed list of movements
 * and a location, mapped by Gson from upper-case JSON keys. It is Parcelable; the Parcel
 * constructor and writeToParcel follow the same six-step order. The class has no no-arg
 * constructor, so Gson cannot call the Parcel one and creates instances without running
 * constructors or field initializers. In that case quotationMovements stays null when the JSON
 * lacks QUOTATION_MOVEMENTS.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class QuotationProject implements Parcelable {

    @Expose
    @SerializedName("QUOTATION_NAME")
    private QuotationName quotationName;
    @Expose
    @SerializedName("PRECONTRACT_NUMBER")
    private PrecontractNumber precontractNumber;
    @Expose
    @SerializedName("QUOTATION_STATUS")
    private QuotationStatus quotationStatus;
    @Expose
    @SerializedName("QUOTATION_DAYS_ELAPSED")
    private ProjectDaysElapsed daysElapsed;
    @Expose
    @SerializedName("QUOTATION_MOVEMENTS")
    private List<QuotationMovement> quotationMovements = new ArrayList<>();
    @Expose
    @SerializedName("QUOTATION_LOCATION")
    private QuotationLocation quotationLocation;

    protected QuotationProject(Parcel in) {
        // Reads mirror writeToParcel: name, precontract number, status, days elapsed, movements,
        // then location; moving one line on one side only shifts every later value.
        quotationName = in.readParcelable(QuotationName.class.getClassLoader());
        precontractNumber = in.readParcelable(PrecontractNumber.class.getClassLoader());
        quotationStatus = in.readParcelable(QuotationStatus.class.getClassLoader());
        daysElapsed = in.readParcelable(ProjectDaysElapsed.class.getClassLoader());
        // The typed list is rebuilt through QuotationMovement.CREATOR; a null list written by
        // writeTypedList comes back as null.
        quotationMovements = in.createTypedArrayList(QuotationMovement.CREATOR);
        quotationLocation = in.readParcelable(QuotationLocation.class.getClassLoader());
    }

    public static final Creator<QuotationProject> CREATOR = new Creator<QuotationProject>() {
        @Override
        public QuotationProject createFromParcel(Parcel in) {
            return new QuotationProject(in);
        }

        @Override
        public QuotationProject[] newArray(int size) {
            return new QuotationProject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.quotationName, flags);
        dest.writeParcelable(this.precontractNumber, flags);
        dest.writeParcelable(this.quotationStatus, flags);
        dest.writeParcelable(this.daysElapsed, flags);
        // writeTypedList stores only each element's data, not its class, so the reader must use
        // the matching QuotationMovement.CREATOR.
        dest.writeTypedList(this.quotationMovements);
        dest.writeParcelable(this.quotationLocation, flags);
    }

    // -------------------- POJOS ------------------------//

    public QuotationName getQuotationName() {
        return quotationName;
    }

    public void setQuotationName(QuotationName quotationName) {
        this.quotationName = quotationName;
    }

    public PrecontractNumber getPrecontractNumber() {
        return precontractNumber;
    }

    public void setPrecontractNumber(PrecontractNumber precontractNumber) {
        this.precontractNumber = precontractNumber;
    }

    public QuotationStatus getQuotationStatus() {
        return quotationStatus;
    }

    public void setQuotationStatus(QuotationStatus quotationStatus) {
        this.quotationStatus = quotationStatus;
    }

    public ProjectDaysElapsed getDaysElapsed() {
        return daysElapsed;
    }

    public void setDaysElapsed(ProjectDaysElapsed daysElapsed) {
        this.daysElapsed = daysElapsed;
    }

    public List<QuotationMovement> getQuotationMovements() {
        return quotationMovements;
    }

    public void setQuotationMovements(List<QuotationMovement> quotationMovements) {
        this.quotationMovements = quotationMovements;
    }

    public QuotationLocation getQuotationLocation() {
        return quotationLocation;
    }

    public void setQuotationLocation(QuotationLocation quotationLocation) {
        this.quotationLocation = quotationLocation;
    }
}
