/*
 * Gson fills the six fields from a VGM_WEIGHT block, and the Parcel code carries them in one fixed
 * order, so the weight survives being passed between Android components.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Verified gross mass of a container or LCL cargo (VGM_WEIGHT): label, value and unit, a type
 * code, a message for the user and whether the info button is shown.
 */
public class VGMWeight implements Parcelable {

    @SerializedName("NAME")
    private String name;

    @SerializedName("VALUE")
    private String value;

    @SerializedName("UOM")
    private String uom;

    @SerializedName("TYPE")
    private String type;

    @SerializedName("MESSAGE")
    private String message;

    /**
     * A missing VISIBLE key leaves this false, because Gson starts from the no-argument
     * constructor.
     */
    @SerializedName("VISIBLE")
    private boolean visible;

    public VGMWeight() {
    }

    protected VGMWeight(Parcel in) {
        name = in.readString();
        value = in.readString();
        uom = in.readString();
        type = in.readString();
        message = in.readString();
        // The flag travels as one byte rather than a boolean, and any non-zero byte reads back as
        // true.
        visible = in.readByte() != 0;
    }

    public static final Creator<VGMWeight> CREATOR = new Creator<VGMWeight>() {
        @Override
        public VGMWeight createFromParcel(Parcel in) {
            return new VGMWeight(in);
        }

        @Override
        public VGMWeight[] newArray(int size) {
            return new VGMWeight[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUom() {
        return uom;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(uom);
        dest.writeString(type);
        dest.writeString(message);
        // Writes 1 for true and 0 for false, the byte the Parcel constructor turns back into the
        // flag. This must stay the last write, because it is the last read.
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
