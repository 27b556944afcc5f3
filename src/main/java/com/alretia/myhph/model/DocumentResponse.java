/*
 * Represents a response that lists Container2 entries along with a status code, status description
 * and Error, filled from JSON and passed between components as a Parcelable. writeToParcel emits
 * the two strings, then the Error, then the container list. The protected Parcel constructor used
 * by CREATOR reads them in that same order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tng.modelo.Error;

public class DocumentResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    /**
     * Gson fills this list from either CONTAINERS or CONTAINER, whichever key the JSON carries; in
     * both cases the value must be a JSON array.
     */
    @SerializedName(value = "CONTAINERS", alternate = {"CONTAINER"})
    private ArrayList<Container2> containers;

    /**
     * Leaves every field null; containers stays null until it is set or deserialized.
     */
    public DocumentResponse() {

    }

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

    public ArrayList<Container2> getContainers() {
        return containers;
    }

    public void setContainers(ArrayList<Container2> containers) {
        this.containers = containers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        // writeList writes each element together with its type, so Container2 must be a type the
        // Parcel can write, such as a Parcelable.
        dest.writeList(this.containers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DocumentResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(Error.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        this.containers = new ArrayList<>();
        in.readList(this.containers, Container2.class.getClassLoader());
    }

    public static final Creator<DocumentResponse> CREATOR = new Creator<DocumentResponse>() {
        @Override
        public DocumentResponse createFromParcel(Parcel source) {
            return new DocumentResponse(source);
        }

        @Override
        public DocumentResponse[] newArray(int size) {
            return new DocumentResponse[size];
        }
    };


}
