/*
 * Holds two string fields read by Gson from DEPOSIT_DATE and DEPOSIT_SEQUENCE, and carries them
 * through a Parcel. They are written and read in the same order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArrivalTransport implements Parcelable {

    @SerializedName("DEPOSIT_DATE")
    private String depositDate;

    @SerializedName("DEPOSIT_SEQUENCE")
    private String depositSequence;

    protected ArrivalTransport(Parcel in) {
        // The read order must match writeToParcel: depositDate first, then depositSequence.
        depositDate = in.readString();
        depositSequence = in.readString();
    }

    public static final Creator<ArrivalTransport> CREATOR = new Creator<ArrivalTransport>() {
        @Override
        public ArrivalTransport createFromParcel(Parcel in) {
            return new ArrivalTransport(in);
        }

        @Override
        public ArrivalTransport[] newArray(int size) {
            return new ArrivalTransport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(depositDate);
        parcel.writeString(depositSequence);
    }

    public String getDepositDate() {
        return depositDate;
    }

    public String getDepositSequence() {
        return depositSequence;
    }
}
