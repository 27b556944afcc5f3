/*
 * Holds four strings describing a seal: name, seal value, type and message, mapped by Gson from
 * upper-case keys. It can be built empty and filled with setters, read from JSON, or rebuilt from
 * a parcel.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Seal implements Parcelable {

    @SerializedName("NAME")
    private String name;
    @SerializedName("SEAL")
    private String seal;
    @SerializedName("TYPE")
    private String type;
    @SerializedName("MESSAGE")
    private String message;

    public Seal() {
    }

    /**
     * Reads in the order writeToParcel writes: name, seal, type, message; since all four are
     * strings, a change in order would not fail but would put values into the wrong fields.
     */
    protected Seal(Parcel in) {
        name = in.readString();
        seal = in.readString();
        type = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(seal);
        dest.writeString(type);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Seal> CREATOR = new Creator<Seal>() {
        @Override
        public Seal createFromParcel(Parcel in) {
            return new Seal(in);
        }

        @Override
        public Seal[] newArray(int size) {
            return new Seal[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getSeal() {
        return seal;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
