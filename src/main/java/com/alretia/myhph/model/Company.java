/*
 * Pairs two NameValue objects that Gson maps from TRCO_COMPANY and TRCO_DESCRIPTION, and makes the
 * pair Parcelable. Either field can also be set through setters after the no-arg constructor. Both
 * values are written and read as nested Parcelables, name first and then description.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Company implements Parcelable {

    @SerializedName("TRCO_COMPANY")
    private NameValue companyName;

    @SerializedName("TRCO_DESCRIPTION")
    private NameValue companyDescription;

    /**
     * Lets callers build an empty Company and fill it with the setters.
     */
    public Company() {
    }

    protected Company(Parcel in) {
        // Uses NameValue's class loader for both reads. The order matches writeToParcel, and a
        // null field is written as null and read back as null.
        companyName = in.readParcelable(NameValue.class.getClassLoader());
        companyDescription = in.readParcelable(NameValue.class.getClassLoader());
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(companyName, i);
        parcel.writeParcelable(companyDescription, i);
    }

    public NameValue getCompanyName() {
        return companyName;
    }

    public void setCompanyName(NameValue companyName) {
        this.companyName = companyName;
    }

    public NameValue getCompanyDescription() {
        return companyDescription;
    }

    public void setCompanyDescription(NameValue companyDescription) {
        this.companyDescription = companyDescription;
    }
}
