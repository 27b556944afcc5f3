/*
 * Wraps a response carrying a status code and description, an Error and a Customer, filled from
 * JSON keys and read through getters only. It is parcelled as two strings followed by two nested
 * Parcelables, and the protected Parcel constructor used by CREATOR reads them back in that order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tng.modelo.Error;

public class CustomerResponse implements Parcelable {
    
    @Expose
    @SerializedName("STATUSCODE")
    private String statusCode;

    @Expose
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @Expose
    @SerializedName("ERROR")
    private Error error;

    @SerializedName("CUSTOMER")
    private Customer customer;

    protected CustomerResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        // Each nested object is read with its own class's loader so that its creator can be found.
        this.error = in.readParcelable(Error.class.getClassLoader());
        this.customer = in.readParcelable(Customer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeParcelable(this.customer, flags);
    }

    public static final Creator<CustomerResponse> CREATOR = new Creator<CustomerResponse>() {
        @Override
        public CustomerResponse createFromParcel(Parcel source) {
            return new CustomerResponse(source);
        }

        @Override
        public CustomerResponse[] newArray(int size) {
            return new CustomerResponse[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public Error getError() {
        return error;
    }

    public Customer getCustomer() {
        return customer;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
