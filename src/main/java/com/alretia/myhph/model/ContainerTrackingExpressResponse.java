/*
 * Holds a reply whose payload is a ContainerTracking under "CONTAINER_TRACKING", along with a
 * status code, a description and an optional Error. It has the same shape and parcel layout as
 * ContainerResponse except for the payload field. Both parcel methods use the order status code,
 * description, error, tracking.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tng.modelo.Error;

public class ContainerTrackingExpressResponse implements Parcelable {
    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    /**
     * Gson decodes this through ContainerTracking's own annotations; it is null when the key is
     * absent.
     */
    @SerializedName("CONTAINER_TRACKING")
    private ContainerTracking containerTracking;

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

    public ContainerTracking getContainerTracking() {
        return containerTracking;
    }

    public void setContainerTracking(ContainerTracking containerTracking) {
        this.containerTracking = containerTracking;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        // The tracking object writes its own fields, including its Events list, inside this slot.
        dest.writeParcelable(this.containerTracking, flags);
    }

    public ContainerTrackingExpressResponse() {
    }

    protected ContainerTrackingExpressResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
        // Must stay the last read, matching its position as the last write in writeToParcel.
        this.containerTracking = in.readParcelable(ContainerTracking.class.getClassLoader());
    }

    /**
     * Lets Android rebuild the reply through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContainerTrackingExpressResponse> CREATOR = new Parcelable.Creator<ContainerTrackingExpressResponse>() {
        @Override
        public ContainerTrackingExpressResponse createFromParcel(Parcel source) {
            return new ContainerTrackingExpressResponse(source);
        }

        @Override
        public ContainerTrackingExpressResponse[] newArray(int size) {
            return new ContainerTrackingExpressResponse[size];
        }
    };


}
