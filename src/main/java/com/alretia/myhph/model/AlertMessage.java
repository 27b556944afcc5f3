/*
 * Holds an alert deserialized by Gson, with a message, a title and a list of ManeuversStatus
 * entries, and lets it travel in a Parcel. The constructor reads the fields in the order
 * writeToParcel writes them: message, status, title. Changing the order on one side means changing
 * it on the other.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlertMessage implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private ArrayList<ManeuversStatus> status;

    @SerializedName("title")
    private String title;

    protected AlertMessage(Parcel in) {
        message = in.readString();
        // Pairs with writeTypedList and uses ManeuversStatus.CREATOR for each element. A null list
        // is written as a marker and read back as null.
        status = in.createTypedArrayList(ManeuversStatus.CREATOR);
        title = in.readString();
    }

    public static final Creator<AlertMessage> CREATOR = new Creator<AlertMessage>() {
        @Override
        public AlertMessage createFromParcel(Parcel in) {
            return new AlertMessage(in);
        }

        @Override
        public AlertMessage[] newArray(int size) {
            return new AlertMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeTypedList(status);
        parcel.writeString(title);
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ManeuversStatus> getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
