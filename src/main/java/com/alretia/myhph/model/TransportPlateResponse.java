/*
 * Gson model of a status response whose TRANSPORTS key holds a list of HPHTransport, made
 * Parcelable so it can be passed between Android components. The package-private Parcel
 * constructor and writeToParcel share one order: status code, description, error, then the
 * transport list. The class has no public constructor; Android builds instances from a Parcel
 * through CREATOR.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransportPlateResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private tng.modelo.Error error;
    @SerializedName("TRANSPORTS")
    private ArrayList<HPHTransport> transports;

    TransportPlateResponse(Parcel source) {
        this.statusCode = source.readString();
        this.statusDescription = source.readString();
        // The error is read with its class loader so the class name stored by writeParcelable can
        // be resolved; a null error written there reads back as null.
        this.error = source.readParcelable(tng.modelo.Error.class.getClassLoader());
        // The list is read with HPHTransport.CREATOR because writeTypedList stores no class names.
        // createTypedArrayList returns null when a null list was written, so a null list and an
        // empty list stay distinct.
        this.transports = source.createTypedArrayList(HPHTransport.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeTypedList(this.transports);
    }

    public static final Creator<TransportPlateResponse> CREATOR = new Creator<TransportPlateResponse>() {
        @Override
        public TransportPlateResponse createFromParcel(Parcel in) {
            return new TransportPlateResponse(in);
        }

        @Override
        public TransportPlateResponse[] newArray(int size) {
            return new TransportPlateResponse[size];
        }
    };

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

    public tng.modelo.Error getError() {
        return error;
    }

    public void setError(tng.modelo.Error error) {
        this.error = error;
    }

    public ArrayList<HPHTransport> getTransports() {
        return transports;
    }

    public void setTransports(ArrayList<HPHTransport> transports) {
        this.transports = transports;
    }
}
