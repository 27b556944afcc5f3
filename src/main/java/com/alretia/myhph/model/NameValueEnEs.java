/*
 * Gson reads only the VALUE key of each pair, and the Parcel code carries that single string, so
 * any other key in the JSON is dropped on parsing.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A labelled value of a container transport. The app reads only the value.
 */
public class NameValueEnEs implements Parcelable {

    @SerializedName("VALUE")
    private String value;

    public NameValueEnEs() {
    }

    protected NameValueEnEs(Parcel in) {
        value = in.readString();
    }

    public static final Creator<NameValueEnEs> CREATOR = new Creator<NameValueEnEs>() {
        @Override
        public NameValueEnEs createFromParcel(Parcel in) {
            return new NameValueEnEs(in);
        }

        @Override
        public NameValueEnEs[] newArray(int size) {
            return new NameValueEnEs[size];
        }
    };

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one string written here is the one the Parcel constructor reads; a new field needs a
        // matching write and read at the same position.
        dest.writeString(value);
    }
}
