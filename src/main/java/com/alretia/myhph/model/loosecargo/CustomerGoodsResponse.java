/*
 * Carries a service reply about customer goods: a status code and description, an Error object and
 * a Customer, all filled by Gson and changeable afterwards through the setters. Parceling writes
 * two strings and then two nested Parcelables, and the private constructor reads them back in that
 * same order.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.Customer;

import tng.modelo.Error;

public class CustomerGoodsResponse implements Parcelable {
    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    /**
     * Error here is the imported tng.modelo.Error, which shadows java.lang.Error throughout this
     * file, so this field and the class loader used when reading it both refer to that type.
     */
    @SerializedName("ERROR")
    private Error error;

    @SerializedName("CUSTOMER")
    private Customer customer;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public static final Creator<CustomerGoodsResponse> CREATOR = new Creator<CustomerGoodsResponse>() {
        @Override
        public CustomerGoodsResponse createFromParcel(Parcel in) {
            return new CustomerGoodsResponse(in);
        }

        @Override
        public CustomerGoodsResponse[] newArray(int size) {
            return new CustomerGoodsResponse[size];
        }
    };

    /**
     * With no no-argument constructor available, Gson allocates instances without running any
     * constructor, leaving every field it does not find in the JSON at null.
     */
    private CustomerGoodsResponse(Parcel in) {
        statusCode = in.readString();
        statusDescription = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        customer = in.readParcelable(Customer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusDescription);
        dest.writeParcelable(error, flags);
        dest.writeParcelable(customer, flags);
    }
}
