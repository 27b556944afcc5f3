/*
 * Holds billing totals (subtotal, total tax and total) with a list of InvoiceDetail entries, read
 * by Gson and passed on as a Parcelable. The list is written with writeTypedList and read back
 * through InvoiceDetail.CREATOR, so the InvoiceDetail parcel layout is part of this one.
 */
package com.alretia.myhph.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Invoice implements Parcelable {

    @SerializedName("Subtotal")
    private double Subtotal;

    /**
     * TotalTax has a getter but no setter, so it changes only through JSON or a parcel.
     */
    @SerializedName("TotalTax")
    private double TotalTax;

    @SerializedName("Total")
    private double Total;

    @SerializedName("Invoices")
    private List<InvoiceDetail> InvoicesDetail;

    public double getSubtotal() {
        return Subtotal;
    }

    public double getTotalTax() {
        return TotalTax;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public List<InvoiceDetail> getInvoicesDetail() {
        return InvoicesDetail;
    }

    public void setSubtotal(double subtotal) {
        Subtotal = subtotal;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.Subtotal);
        dest.writeDouble(this.TotalTax);
        dest.writeDouble(this.Total);
        dest.writeTypedList(this.InvoicesDetail);
    }

    /**
     * Reads the three doubles in write order, then the list; a null list written by writeTypedList
     * comes back null, not empty.
     */
    protected Invoice(Parcel in) {
        this.Subtotal = in.readDouble();
        this.TotalTax = in.readDouble();
        this.Total = in.readDouble();
        this.InvoicesDetail = in.createTypedArrayList(InvoiceDetail.CREATOR);
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
