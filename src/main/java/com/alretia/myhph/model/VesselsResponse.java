/*
 * Holds a server reply about vessels, filled by Gson from upper-case JSON keys: a status code and
 * description, an error object, and either a list of vessels or a single vessel. As a Parcelable
 * it can pass between Android components. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order, and CREATOR is what the platform calls to rebuild an instance.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VesselsResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("ERROR")
    private tng.modelo.Error error;

    /**
     * The list and the single vessel sit under separate JSON keys, and Gson leaves a field null
     * when its key is absent from the reply.
     */
    @SerializedName("VESSELS")
    private ArrayList<Vessel2> vessels;

    @SerializedName("VESSEL")
    private Vessel2 vessel;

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

    public ArrayList<Vessel2> getVessels() {
        return vessels;
    }

    public void setVessels(ArrayList<Vessel2> vessels) {
        this.vessels = vessels;
    }

    public Vessel2 getVessel() {
        return vessel;
    }

    public void setVessel(Vessel2 vessel) {
        this.vessel = vessel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDescription);
        // error and vessel are written as nested parcelables with their class names, which is why
        // the reader passes their class loaders.
        dest.writeParcelable(this.error, flags);
        dest.writeList(this.vessels);
        dest.writeParcelable(this.vessel, flags);
    }

    public VesselsResponse() {
    }

    /**
     * Reads back in write order: two strings, the error, the list, then the vessel; changing one
     * side alone shifts every later field.
     */
    protected VesselsResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(tng.modelo.Error.class.getClassLoader());
        // readList appends into an existing list, so one is made first; a null list written by
        // writeList comes back empty, not null.
        this.vessels = new ArrayList<Vessel2>();
        in.readList(this.vessels, Vessel2.class.getClassLoader());
        this.vessel = in.readParcelable(Vessel2.class.getClassLoader());
    }

    public static final Parcelable.Creator<VesselsResponse> CREATOR = new Parcelable.Creator<VesselsResponse>() {
        @Override
        public VesselsResponse createFromParcel(Parcel source) {
            return new VesselsResponse(source);
        }

        @Override
        public VesselsResponse[] newArray(int size) {
            return new VesselsResponse[size];
        }
    };
}
