/*
 * Holds a named entry with a button message and a list of string values parsed by Gson, and writes
 * them to a Parcel in a fixed order that the private constructor reads back.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bol implements Parcelable {
    @SerializedName("NAME")
    private String name;

    @SerializedName("BUTTON_MESSAGE")
    private String buttonMessage;

    @SerializedName("VALUE")
    private ArrayList<String> values;

    public String getName() {
        return name;
    }

    public String getButtonMessage() {
        return buttonMessage;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public static final Creator<Bol> CREATOR = new Creator<Bol>() {
        @Override
        public Bol createFromParcel(Parcel in) {
            return new Bol(in);
        }

        @Override
        public Bol[] newArray(int size) {
            return new Bol[size];
        }
    };

    public Bol(){}

    /**
     * createStringArrayList returns null when writeStringList was given a null list, so a missing
     * VALUE key stays null and callers of getValues must check for it.
     */
    private Bol(Parcel in) {
        name = in.readString();
        buttonMessage = in.readString();
        values = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(buttonMessage);
        dest.writeStringList(values);
    }
}
