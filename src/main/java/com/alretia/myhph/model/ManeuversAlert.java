/*
 * Wraps one maneuvers alert, a text alert plus a nested AlertMessage, filled by Gson from the
 * "alert" and "alertMessage" keys and passed between components as a Parcelable. Outside code can
 * only read it, through getters.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManeuversAlert implements Parcelable {

    @SerializedName("alert")
    private String alert;
    @SerializedName("alertMessage")
    private AlertMessage alertMessage;

    protected ManeuversAlert(Parcel in) {
        // Reads in the order writeToParcel writes: the alert string first, then the nested
        // message.
        alert = in.readString();
        alertMessage = in.readParcelable(AlertMessage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alert);
        dest.writeParcelable(alertMessage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ManeuversAlert> CREATOR = new Creator<ManeuversAlert>() {
        @Override
        public ManeuversAlert createFromParcel(Parcel in) {
            return new ManeuversAlert(in);
        }

        @Override
        public ManeuversAlert[] newArray(int size) {
            return new ManeuversAlert[size];
        }
    };

    public String getAlert() {
        return alert;
    }

    public AlertMessage getAlertMessage() {
        return alertMessage;
    }
}
