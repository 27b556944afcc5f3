/*
 * Holds an error message and its longer description, filled by Gson from the MESSAGE and
 * MESSAGEDESCRIPTION keys and passed between Android components as a Parcelable holding both
 * strings in a fixed order.
 */
package com.alretia.myhph.model.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Error implements Parcelable {

    @SerializedName("MESSAGE")
    private String Message;

    /**
     * The JSON key is MESSAGEDESCRIPTION, while the field and its accessors use MessageDetail.
     */
    @SerializedName("MESSAGEDESCRIPTION")
    private String MessageDetail;


    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        MessageDetail = messageDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Message);
        dest.writeString(this.MessageDetail);
    }

    public Error() {
    }

    /**
     * Reads Message before MessageDetail, matching writeToParcel; either string may be null.
     */
    protected Error(Parcel in) {
        this.Message = in.readString();
        this.MessageDetail = in.readString();
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
}
