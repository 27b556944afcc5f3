/*
 * Gson model of a vessel tracking response: an int status code, a description, an error object and
 * one VesselTrack under the VESSELS key, also made Parcelable. The accessors are named after the
 * JSON keys, such as getSTATUSCODE and getVESSELS, while the fields use other names. writeToParcel
 * and the protected Parcel constructor share one order: int code, description, error, vessel
 * track.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VesselTrackResponse implements Parcelable {

    @Expose
    @SerializedName("STATUSCODE")
    private int statusCode;

    @Expose
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @Expose
    @SerializedName("ERROR")
    private tng.modelo.Error error;

    @Expose
    @SerializedName("VESSELS")
    private VesselTrack vesselTrack;

    public VesselTrackResponse() {
    }



    protected VesselTrackResponse(Parcel in) {
        this.statusCode = in.readInt();
        this.statusDescription = in.readString();
        this.error = in.readParcelable(tng.modelo.Error.class.getClassLoader());
        this.vesselTrack = in.readParcelable(VesselTrack.class.getClassLoader());
    }

    public static final Creator<VesselTrackResponse> CREATOR = new Creator<VesselTrackResponse>() {
        @Override
        public VesselTrackResponse createFromParcel(Parcel source) {
            return new VesselTrackResponse(source);
        }

        @Override
        public VesselTrackResponse[] newArray(int size) {
            return new VesselTrackResponse[size];
        }
    };

    public int getSTATUSCODE() {
        return statusCode;
    }

    public void setSTATUSCODE(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getSTATUSDESCRIPTION() {
        return statusDescription;
    }

    public void setSTATUSDESCRIPTION(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public tng.modelo.Error getERROR() {
        return error;
    }

    public void setERROR(tng.modelo.Error error) {
        this.error = error;
    }

    public VesselTrack getVESSELS() {
        return vesselTrack;
    }

    public void setVESSELS(VesselTrack vesselTracks) {
        this.vesselTrack = vesselTracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusDescription);
        dest.writeParcelable(this.error, flags);
        dest.writeParcelable(this.vesselTrack, flags);
    }
}
