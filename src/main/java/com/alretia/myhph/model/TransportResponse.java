/*
 * Gson model of a status response that can carry transports under two JSON keys, TRANSPORTS and
 * TRANSPORT, which fill two separate lists. It is Parcelable for passing between Android
 * components. writeToParcel and the protected Parcel constructor use the same order: code,
 * description, error, transports, then transportsResult.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransportResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("ERROR")
    private tng.modelo.Error error;

    /**
     * Both lists start empty, but the Parcel constructor replaces both with whatever
     * createTypedArrayList returns, which is null if a null list was written.
     */
    @SerializedName("TRANSPORTS")
    private ArrayList<HPHTransport> transports = new ArrayList<>();

    @SerializedName("TRANSPORT")
    private ArrayList<HPHTransport> transportsResult = new ArrayList<>();

    protected TransportResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(tng.modelo.Error.class.getClassLoader());
        // The two lists are read one after the other with the same CREATOR, so only their position
        // tells them apart. Swapping the order on either side would exchange the TRANSPORTS and
        // TRANSPORT data.
        this.transports = in.createTypedArrayList(HPHTransport.CREATOR);
        this.transportsResult = in.createTypedArrayList(HPHTransport.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeTypedList(this.transports);
        dest.writeTypedList(this.transportsResult);
    }
    public static final Parcelable.Creator<TransportResponse> CREATOR = new Parcelable.Creator<TransportResponse>() {
        @Override
        public TransportResponse createFromParcel(Parcel source) {
            return new TransportResponse(source);
        }

        @Override
        public TransportResponse[] newArray(int size) {
            return new TransportResponse[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public tng.modelo.Error getError() {
        return error;
    }

    public ArrayList<HPHTransport> getTransports() {
        return transports;
    }

    public ArrayList<HPHTransport> getTransportsResult() {
        return transportsResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
