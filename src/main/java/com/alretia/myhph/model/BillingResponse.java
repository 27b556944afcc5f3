/*
 * Holds a billing reply deserialized by Gson: status code and description, an Error, the client, a
 * date range, two int totals and two Invoice objects, one each for MXP and USD. The Parcel order
 * differs from the field declaration order. The constructor follows writeToParcel exactly:
 * statusCode, statusDescription, error, Client, DateFrom, DateTo, TotalInvoicesMXP,
 * TotalInvoicesUSD, InvoicesMXP, InvoicesUSD. Any new field must be added at the same position on
 * both sides.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.billing.Error;
import com.alretia.myhph.model.billing.Invoice;

public class BillingResponse implements Parcelable {

    @SerializedName("ERROR")
    private Error error;

    @SerializedName("Client")
    private String Client;

    @SerializedName("DateFrom")
    private String DateFrom;

    @SerializedName("DateTo")
    private String DateTo;

    @SerializedName("TotalInvoicesMXP")
    private int TotalInvoicesMXP;

    @SerializedName("TotalInvoicesUSD")
    private int TotalInvoicesUSD;

    @SerializedName("InvoicesMXP")
    private Invoice InvoicesMXP;

    @SerializedName("InvoicesUSD")
    private Invoice InvoicesUSD;

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    protected BillingResponse(Parcel in) {
        statusCode = in.readString();
        statusDescription = in.readString();
        // Nested Parcelables are read with their own class's loader. writeParcelable records null,
        // so a missing error or invoice comes back as null.
        error = in.readParcelable(Error.class.getClassLoader());
        Client = in.readString();
        DateFrom = in.readString();
        DateTo = in.readString();
        // The two ints follow the three strings. Swapping them here would silently exchange the
        // MXP and USD totals.
        TotalInvoicesMXP = in.readInt();
        TotalInvoicesUSD = in.readInt();
        InvoicesMXP = in.readParcelable(Invoice.class.getClassLoader());
        InvoicesUSD = in.readParcelable(Invoice.class.getClassLoader());
    }

    public static final Creator<BillingResponse> CREATOR = new Creator<BillingResponse>() {
        @Override
        public BillingResponse createFromParcel(Parcel in) {
            return new BillingResponse(in);
        }

        @Override
        public BillingResponse[] newArray(int size) {
            return new BillingResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusCode);
        parcel.writeString(statusDescription);
        // The write flags received by writeToParcel are passed on to the nested Error and Invoice
        // objects.
        parcel.writeParcelable(error, i);
        parcel.writeString(Client);
        parcel.writeString(DateFrom);
        parcel.writeString(DateTo);
        parcel.writeInt(TotalInvoicesMXP);
        parcel.writeInt(TotalInvoicesUSD);
        parcel.writeParcelable(InvoicesMXP, i);
        parcel.writeParcelable(InvoicesUSD, i);
    }

    public Error getError() {
        return error;
    }

    public String getClient() {
        return Client;
    }

    public String getDateFrom() {
        return DateFrom;
    }

    public String getDateTo() {
        return DateTo;
    }

    public int getTotalInvoicesMXP() {
        return TotalInvoicesMXP;
    }

    public int getTotalInvoicesUSD() {
        return TotalInvoicesUSD;
    }

    public Invoice getInvoicesMXP() {
        return InvoicesMXP;
    }

    public Invoice getInvoicesUSD() {
        return InvoicesUSD;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
