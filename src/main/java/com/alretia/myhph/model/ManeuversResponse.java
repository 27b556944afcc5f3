/*
 * Holds the list of maneuvers alerts from the server; Gson accepts the list under either "alerts"
 * or "ALERTS", and the list is parcelled element by element through ManeuversAlert.CREATOR.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ManeuversResponse implements Parcelable {

    @SerializedName(value = "alerts", alternate = "ALERTS")
    private ArrayList<ManeuversAlert> alerts = new ArrayList<>();

    protected ManeuversResponse(Parcel in) {
        // This replaces the empty list from the field initializer; if a null list was written,
        // createTypedArrayList returns null, so getAlerts can return null after a round trip.
        this.alerts = in.createTypedArrayList(ManeuversAlert.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.alerts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ManeuversResponse> CREATOR = new Creator<ManeuversResponse>() {
        @Override
        public ManeuversResponse createFromParcel(Parcel in) {
            return new ManeuversResponse(in);
        }

        @Override
        public ManeuversResponse[] newArray(int size) {
            return new ManeuversResponse[size];
        }
    };

    public ArrayList<ManeuversAlert> getAlerts() {
        return alerts;
    }
}
