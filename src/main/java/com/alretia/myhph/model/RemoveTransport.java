/*
 * Holds two strings, a charged date and a charged sequence, read by Gson from CHARGED_DATE and
 * CHARGED_SEQUENCE and passed between components as a Parcelable.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RemoveTransport implements Parcelable {

    @SerializedName("CHARGED_DATE")
    private String chargedDate;
    @SerializedName("CHARGED_SEQUENCE")
    private String chargedSequence;

    protected RemoveTransport(Parcel in) {
        // Reads in the order writeToParcel writes, date then sequence; with only getters, outside
        // code cannot change either value.
        chargedDate = in.readString();
        chargedSequence = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargedDate);
        dest.writeString(chargedSequence);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoveTransport> CREATOR = new Creator<RemoveTransport>() {
        @Override
        public RemoveTransport createFromParcel(Parcel in) {
            return new RemoveTransport(in);
        }

        @Override
        public RemoveTransport[] newArray(int size) {
            return new RemoveTransport[size];
        }
    };

    public String getChargedDate() {
        return chargedDate;
    }

    public String getChargedSequence() {
        return chargedSequence;
    }
}
