/*
 * Holds one invoice: its code, emission date as text, vessel name, paid flag, document, agency,
 * subtotal, tax, total, series, status and its line items as InvoiceConcept objects. Gson fills it
 * from the annotated keys, and it travels between components as a Parcelable. Invoice reads lists
 * of it through CREATOR, and its own line items are read the same way through
 * InvoiceConcept.CREATOR. writeToParcel and the Parcel constructor must keep the same twelve-step
 * order, since a parcel carries no field names.
 */
package com.alretia.myhph.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceDetail implements Parcelable {

    @SerializedName("InvoiceCode")
    private String InvoiceCode;

    /**
     * Kept as the raw string from JSON; nothing here parses it as a date.
     */
    @SerializedName("EmissionDate")
    private String EmissionDate;

    @SerializedName("VesselName")
    private String VesselName;

    @SerializedName("Payed")
    private boolean Payed;

    @SerializedName("Document")
    private String Document;

    @SerializedName("Agency")
    private String Agency;

    @SerializedName("Subtotal")
    private double Subtotal;

    @SerializedName("Tax")
    private double Tax;

    @SerializedName("Total")
    private double Total;

    /**
     * Read from the JSON key DetailInvoice, while Invoice reads its list of InvoiceDetail from the
     * key Invoices.
     */
    @SerializedName("DetailInvoice")
    private List<InvoiceConcept> invoiceDetails;

    @SerializedName("Serie")
    private String serie;

    /**
     * Has a getter and no setter, so it is set only by Gson or by reading a parcel.
     */
    @SerializedName("Status")
    private String status;

    public InvoiceDetail() {
    }

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        InvoiceCode = invoiceCode;
    }

    public String getEmissionDate() {
        return EmissionDate;
    }

    public void setEmissionDate(String emissionDate) {
        EmissionDate = emissionDate;
    }

    public String getVesselName() {
        return VesselName;
    }

    public void setVesselName(String vesselName) {
        VesselName = vesselName;
    }

    public boolean isPayed() {
        return Payed;
    }

    public void setPayed(boolean payed) {
        Payed = payed;
    }

    public String getDocument() {
        return Document;
    }

    public void setDocument(String document) {
        Document = document;
    }

    public String getAgency() {
        return Agency;
    }

    public void setAgency(String agency) {
        Agency = agency;
    }

    public double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(double subtotal) {
        Subtotal = subtotal;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public List<InvoiceConcept> getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(List<InvoiceConcept> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public String getSerie() {
        return this.serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.InvoiceCode);
        dest.writeString(this.EmissionDate);
        dest.writeString(this.VesselName);
        // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.Payed ? (byte) 1 : (byte) 0);
        dest.writeString(this.Document);
        dest.writeString(this.Agency);
        dest.writeDouble(this.Subtotal);
        dest.writeDouble(this.Tax);
        dest.writeDouble(this.Total);
        // Each line item is written through its own writeToParcel; a null list is marked so that
        // createTypedArrayList reads it back as null.
        dest.writeTypedList(this.invoiceDetails);
        dest.writeString(this.serie);
        dest.writeString(this.status);
    }

    /**
     * Package-private, so only CREATOR and code in this package build an instance from a parcel;
     * values come back in exactly the order they were written.
     */
    InvoiceDetail(Parcel in) {
        this.InvoiceCode = in.readString();
        this.EmissionDate = in.readString();
        this.VesselName = in.readString();
        this.Payed = in.readByte() != 0;
        this.Document = in.readString();
        this.Agency = in.readString();
        this.Subtotal = in.readDouble();
        this.Tax = in.readDouble();
        this.Total = in.readDouble();
        this.invoiceDetails = in.createTypedArrayList(InvoiceConcept.CREATOR);
        this.serie = in.readString();
        this.status = in.readString();
    }

    public static final Creator<InvoiceDetail> CREATOR = new Creator<InvoiceDetail>() {
        @Override
        public InvoiceDetail createFromParcel(Parcel source) {
            return new InvoiceDetail(source);
        }

        @Override
        public InvoiceDetail[] newArray(int size) {
            return new InvoiceDetail[size];
        }
    };
}
