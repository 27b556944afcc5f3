/*
 * Describes one RFC entry: the RFC code, a name and a list of goods types, mapped by Gson from the
 * upper-case keys and passed between components as a Parcelable.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RFC implements Parcelable {
    @SerializedName("RFC")
    private String RFC;
    @SerializedName("NAME")
    private String name;
    @SerializedName("GOODS_TYPE")
    private ArrayList<String> goodsTypes;

    protected RFC(Parcel in) {
        RFC = in.readString();
        name = in.readString();
        // The goods types are read as a string list to match writeStringList; a null list written
        // there comes back as null.
        goodsTypes = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RFC);
        dest.writeString(name);
        dest.writeStringList(goodsTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RFC> CREATOR = new Creator<RFC>() {
        @Override
        public RFC createFromParcel(Parcel in) {
            return new RFC(in);
        }

        @Override
        public RFC[] newArray(int size) {
            return new RFC[size];
        }
    };

    public String getRFC() {
        return RFC;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return RFC;
    }

    public ArrayList<String> getGoodsTypes() {
        return goodsTypes;
    }
}
