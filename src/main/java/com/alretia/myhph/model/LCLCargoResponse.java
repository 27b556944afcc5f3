/*
 * Holds a server reply about LCL cargo, filled by Gson from the upper-case JSON keys on each field
 * and passed between Android components as a Parcelable. A reply pairs a status code and
 * description with an optional error object and the cargo payload. writeToParcel and the Parcel
 * constructor must handle the four fields in one shared order: status code, description, error,
 * cargo.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tng.modelo.Error;

public class LCLCargoResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    @SerializedName("LCLCARGO")
    private LCLCargo lclCargo;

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

    public LCLCargo getLclCargo() {
        return lclCargo;
    }

    public void setLclCargo(LCLCargo lclCargo) {
        this.lclCargo = lclCargo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the whole parcel layout, and the Parcel constructor reads the same
        // sequence back, so adding or moving a field means changing both places.
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeParcelable(this.lclCargo, flags);
    }

    public LCLCargoResponse() {
    }

    protected LCLCargoResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        // Each nested object is read with its own class's loader, which lets the framework find
        // the concrete Parcelable class that writeParcelable recorded; a null written earlier
        // comes back as null.
        this.error = in.readParcelable(Error.class.getClassLoader());
        this.lclCargo = in.readParcelable(LCLCargo.class.getClassLoader());
    }

    public static final Parcelable.Creator<LCLCargoResponse> CREATOR = new Parcelable.Creator<LCLCargoResponse>() {
        @Override
        public LCLCargoResponse createFromParcel(Parcel source) {
            return new LCLCargoResponse(source);
        }

        @Override
        public LCLCargoResponse[] newArray(int size) {
            return new LCLCargoResponse[size];
        }
    };
}
