/*
 * Wraps the reply to a container lookup: a status code and description, an optional Error and the
 * Container2 found under "CONTAINER", all filled by Gson from the annotated keys. It is Parcelable
 * so the whole reply, nested container included, can move between Android components. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import tng.modelo.Error;

public class ContainerResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    /**
     * Gson decodes the nested object through Container2's own annotations, so its context field
     * stays null.
     */
    @SerializedName("CONTAINER")
    private Container2 container;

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

    public Container2 getContainer() {
        return container;
    }

    public void setContainer(Container2 container) {
        this.container = container;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        // writeParcelable stores the class name before the data so the reader can recreate the
        // right type; a null error is written as null and read back as null.
        dest.writeParcelable(this.error, flags);
        dest.writeParcelable(this.container, flags);
    }

    public ContainerResponse() {
    }

    protected ContainerResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
        // The nested Container2 comes back without its Context, because Container2 does not parcel
        // it.
        this.container = in.readParcelable(Container2.class.getClassLoader());
    }

    /**
     * Lets Android rebuild the reply through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContainerResponse> CREATOR = new Parcelable.Creator<ContainerResponse>() {
        @Override
        public ContainerResponse createFromParcel(Parcel source) {
            return new ContainerResponse(source);
        }

        @Override
        public ContainerResponse[] newArray(int size) {
            return new ContainerResponse[size];
        }
    };

}
