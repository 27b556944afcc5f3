/*
 * Quotation summary with a name, a precontract number and a team list of ProjectTeam entries,
 * mapped by Gson from upper-case JSON keys. It is Parcelable, and the team list is parcelled as a
 * typed list through ProjectTeam's CREATOR. The Parcel constructor and writeToParcel keep the same
 * order: name, precontract number, team.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Quotation implements Parcelable {
    @SerializedName("QUOTATION_NAME")
    public QuotationName quotationName;
    @SerializedName("PRECONTRACT_NUMBER")
    public PrecontractNumber precontractNumber;
    /**
     * Empty by default, so Gson and the no-arg constructor leave a non-null list when the
     * QUOTATION_TEAM key is missing.
     */
    @SerializedName("QUOTATION_TEAM")
    public List<ProjectTeam> quotationTeam = new ArrayList<>();

    public Quotation() {
    }

    protected Quotation(Parcel in) {
        quotationName = in.readParcelable(QuotationName.class.getClassLoader());
        precontractNumber = in.readParcelable(PrecontractNumber.class.getClassLoader());
        // createTypedArrayList rebuilds every element through ProjectTeam.CREATOR, without
        // per-element class names; if a null list was written, it returns null, so quotationTeam
        // can be null after unparcelling.
        quotationTeam = in.createTypedArrayList(ProjectTeam.CREATOR);
    }

    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel in) {
            return new Quotation(in);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };

    //------------------- pojo ---------------------//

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

    public List<ProjectTeam> getQuotationTeam() {
        return quotationTeam;
    }

    public void setQuotationTeam(List<ProjectTeam> quotationTeam) {
        this.quotationTeam = quotationTeam;
    }
    //------------------------------- Parcelable ---------------------------------------//

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.quotationName, flags);
        dest.writeParcelable(this.precontractNumber, flags);
        // writeTypedList writes the element count and then each element's own data, or a -1 count
        // for a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.quotationTeam);
    }


}
