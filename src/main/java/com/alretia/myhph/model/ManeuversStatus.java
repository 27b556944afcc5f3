/*
 * Carries one maneuvers status entry as four strings, date, description, information and status,
 * filled by Gson from lower-case keys and read through getters only. The Parcel constructor and
 * writeToParcel keep the same field order, which is the whole parcel layout, so a new field must
 * go at the same position in both.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManeuversStatus implements Parcelable {

    @SerializedName("date")
    private String date;
    @SerializedName("description")
    private String description;
    @SerializedName("information")
    private String information;
    @SerializedName("status")
    private String status;

    protected ManeuversStatus(Parcel in) {
        // All four values are plain strings, so a null is written and read back as null with no
        // extra handling.
        date = in.readString();
        description = in.readString();
        information = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(information);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ManeuversStatus> CREATOR = new Creator<ManeuversStatus>() {
        @Override
        public ManeuversStatus createFromParcel(Parcel in) {
            return new ManeuversStatus(in);
        }

        @Override
        public ManeuversStatus[] newArray(int size) {
            return new ManeuversStatus[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getInformation() {
        return information;
    }

    public String getStatus() {
        return status;
    }
}
