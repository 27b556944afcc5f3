/*
 * Describes one invoice line: id, folio, quantity, code, description, unit price and total amount.
 * It can be filled by Gson through the annotated keys, by hand through the setters, or from an
 * org.json JSONObject through the second constructor. It is passed as a Parcelable whose seven
 * fields are written and read in one fixed order, and InvoiceDetail reads lists of it through
 * CREATOR.
 */
package com.alretia.myhph.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class InvoiceConcept implements Parcelable {

    @SerializedName("Id")
    private int Id;

    @SerializedName("Folio")
    private int Folio;

    @SerializedName("Quantity")
    private int Quantity;

    @SerializedName("Code")
    private String Code;

    @SerializedName("Description")
    private String Description;

    @SerializedName("PricePerUnit")
    private double PricePerUnit;

    @SerializedName("TotalAmount")
    private double TotalAmount;

    public InvoiceConcept(){}

    /**
     * Each field is read in its own try block, so a failure on one still lets the others be set;
     * with a null jsonObj every block throws and is caught, leaving Code null and the numbers at
     * zero, while Description becomes the empty string.
     */
    public InvoiceConcept(JSONObject jsonObj){
        try {
            // optInt gives 0 when the key is missing or not a number, and converts numeric text,
            // so "12" becomes 12.
            this.setFolio(jsonObj.optInt("Folio"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // optDouble gives NaN, not 0, when the key is missing, so a missing PricePerUnit is
            // stored as NaN.
            this.setPricePerUnit(jsonObj.optDouble("PricePerUnit"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            this.setTotalAmount(jsonObj.optDouble("TotalAmount"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // optString gives the empty string for a missing key, and the catch also sets "", so
            // Description is non-null in both cases.
            this.setDescription(jsonObj.optString("Description"));
        }catch (Exception e){
            this.setDescription("");
            e.printStackTrace();
        }

        try {
            this.setId(jsonObj.optInt("Id"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            this.setQuantity(jsonObj.optInt("Quantity"));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            this.setCode(jsonObj.optString("Code"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getFolio() {
        return Folio;
    }

    public void setFolio(int folio) {
        Folio = folio;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public double getPricePerUnit() {
        return PricePerUnit;
    }

    public void setPricePerUnit(double pricePerUnit) {
        this.PricePerUnit = pricePerUnit;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.TotalAmount = totalAmount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.Folio);
        dest.writeInt(this.Quantity);
        dest.writeString(this.Code);
        dest.writeString(this.Description);
        dest.writeDouble(this.PricePerUnit);
        dest.writeDouble(this.TotalAmount);
    }

    /**
     * Reads the ints, then the strings, then the doubles, the same order writeToParcel uses.
     */
    protected InvoiceConcept(Parcel in) {
        this.Id = in.readInt();
        this.Folio = in.readInt();
        this.Quantity = in.readInt();
        this.Code = in.readString();
        this.Description = in.readString();
        this.PricePerUnit = in.readDouble();
        this.TotalAmount = in.readDouble();
    }

    public static final Creator<InvoiceConcept> CREATOR = new Creator<InvoiceConcept>() {
        @Override
        public InvoiceConcept createFromParcel(Parcel source) {
            return new InvoiceConcept(source);
        }

        @Override
        public InvoiceConcept[] newArray(int size) {
            return new InvoiceConcept[size];
        }
    };
}
