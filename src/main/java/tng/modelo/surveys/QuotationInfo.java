/*
 * Describes the quotation attached to a survey: a survey-enabled flag plus nested objects for
 * name, RFQ, pre-contract number, status and contact, which Gson maps from the keys in the sample.
 * The pre-contract number reuses ContractNumber and the contact reuses ProjectContact, so those
 * JSON objects must fit those types. The Parcelable methods move the flag as a byte and the five
 * objects through their own CREATORs in one fixed order. QuotationSurvey holds one of these under
 * TERMINAL.
 */
package tng.modelo.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tng.modelo.ContractNumber;
import tng.modelo.ProjectContact;
import tng.modelo.QuotationName;
import tng.modelo.QuotationRFQ;
import tng.modelo.QuotationStatus;

/**
 * {
 *   "SURVEY_ENABLE": false,
 *   "QUOTATION_NAME": {
 *     "NAME": "BORRADOR LICITACI0N",
 *     "LABEL": "Proyecto"
 *   },
 *   "QUOTATION_RFQ": {
 *     "STATUSCODE": "",
 *     "RFQ": "",
 *     "LABEL": "Cotizaci\u00f3n"
 *   },
 *   "PRECONTRACT_NUMBER": {
 *     "STATUSCODE": "",
 *     "CONTRACT_NUMBER": "",
 *     "LABEL": "N\u00famero de contrato"
 *   },
 *   "QUOTATION_STATUS": {
 *     "STATUSCODE": 104,
 *     "STATUSDESCRIPTION": "CR\u00c9DITO",
 *     "LABEL": "Estatus"
 *   },
 *   "QUOTATION_CONTACT": {
 *     "NAME": "",
 *     "EMAIL": "",
 *     "LABEL": "Contacto",
 *     "PHONE_NUMBER": ""
 *   }
 * }
 * */

public class QuotationInfo implements Parcelable {

    @Expose
    @SerializedName("SURVEY_ENABLE")
    public boolean surveyEnable;

    @Expose
    @SerializedName("QUOTATION_NAME")
    public QuotationName quotationName;

    @Expose
    @SerializedName("QUOTATION_RFQ")
    public QuotationRFQ quotationRFQ;

    @Expose
    @SerializedName("PRECONTRACT_NUMBER")
    public ContractNumber preContractNumber;

    @Expose
    @SerializedName("QUOTATION_STATUS")
    public QuotationStatus quotationStatus;

    @Expose
    @SerializedName("QUOTATION_CONTACT")
    public ProjectContact quotationContact;

    protected QuotationInfo(Parcel in) {
        // writeToParcel writes 1 or 0 for the flag; here any non-zero byte is read as true.
        surveyEnable = in.readByte() != 0;
        // Passing each type's class loader lets readParcelable locate that type's CREATOR; a field
        // written as null reads back as null.
        quotationName = in.readParcelable(QuotationName.class.getClassLoader());
        quotationRFQ = in.readParcelable(QuotationRFQ.class.getClassLoader());
        preContractNumber = in.readParcelable(ContractNumber.class.getClassLoader());
        quotationStatus = in.readParcelable(QuotationStatus.class.getClassLoader());
        quotationContact = in.readParcelable(ProjectContact.class.getClassLoader());
    }

    public static final Creator<QuotationInfo> CREATOR = new Creator<QuotationInfo>() {
        @Override
        public QuotationInfo createFromParcel(Parcel in) {
            return new QuotationInfo(in);
        }

        @Override
        public QuotationInfo[] newArray(int size) {
            return new QuotationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is flag, name, RFQ, pre-contract number, status, then contact, which is the
        // sequence the constructor reads; flags is forwarded to each nested write.
        dest.writeByte((byte) (surveyEnable ? 1 : 0));
        dest.writeParcelable(quotationName, flags);
        dest.writeParcelable(quotationRFQ, flags);
        dest.writeParcelable(preContractNumber, flags);
        dest.writeParcelable(quotationStatus, flags);
        dest.writeParcelable(quotationContact, flags);
    }

    public boolean isSurveyEnable() {
        return surveyEnable;
    }

    public void setSurveyEnable(boolean surveyEnable) {
        this.surveyEnable = surveyEnable;
    }

    public QuotationName getQuotationName() { return quotationName; }
    public ContractNumber getPreContractNumber() { return preContractNumber; }
    public ProjectContact getQuotationContact() { return quotationContact; }
}
