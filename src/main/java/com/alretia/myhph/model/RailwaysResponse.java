/*
 * Wraps a server reply about railways: a status code, its description, an optional error and the
 * list of Railway2 records under the key "FFCC", all mapped by Gson. It is also Parcelable, and
 * writeToParcel and the Parcel constructor share the order status code, description, error,
 * railways.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tng.modelo.Error;

public class RailwaysResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    @SerializedName("FFCC")
    private ArrayList<Railway2> railways;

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

    public ArrayList<Railway2> getRailways() {
        return railways;
    }

    public void setRailways(ArrayList<Railway2> railways) {
        this.railways = railways;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        // writeList stores each element with a type tag and its class name, unlike the typed lists
        // used elsewhere, so the reading side must use readList with a class loader that can find
        // Railway2.
        dest.writeList(this.railways);
    }

    public RailwaysResponse() {
    }

    protected RailwaysResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
        // readList fills an existing list, so one is created first; if a null list was written,
        // nothing is added and the field ends up as an empty list rather than null.
        this.railways = new ArrayList<>();
        in.readList(this.railways, Railway2.class.getClassLoader());
    }

    public static final Parcelable.Creator<RailwaysResponse> CREATOR = new Parcelable.Creator<RailwaysResponse>() {
        @Override
        public RailwaysResponse createFromParcel(Parcel source) {
            return new RailwaysResponse(source);
        }

        @Override
        public RailwaysResponse[] newArray(int size) {
            return new RailwaysResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
