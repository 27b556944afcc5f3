/*
 * Gson fills the two fields from a lookup response, and the object can also travel between Android
 * components as a Parcel, so the read order in the Parcel constructor must match the write order
 * in writeToParcel.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer of a billing or loose-cargo lookup: its name and its tax ids (RFC).
 */
public class Customer implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    /**
     * Starts as an empty list, so a Customer parsed from JSON without an RFC key gives an empty
     * list, while an explicit JSON null still leaves it null.
     */
    @Expose
    @SerializedName("RFC")
    private List<RFC> rfc = new ArrayList<>();

    public Customer() {
    }

    protected Customer(Parcel in) {
        name = in.readString();
        // Gives null when a null list was written.
        rfc = in.createTypedArrayList(RFC.CREATOR);
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public String getName() {
        return name;
    }

    public List<RFC> getRFC() {
        return rfc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(rfc);
    }
}
