/*
 * Holds one content section parsed from JSON: a name, a button type, and four string lists for
 * lines, button messages, messages and service ids. Strings are parcelled with writeString and
 * lists with writeStringList, and the private Parcel constructor behind CREATOR reads them back in
 * the same order. contentServiceID has a getter but no setter, so after construction it changes
 * only through the returned list.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentDetail implements Parcelable {

    @SerializedName("CONTENT_NAME")
    private String contentName;

    @SerializedName("CONTENT_LINE")
    private ArrayList<String> contentLine;

    @SerializedName("CONTENT_BUTTON_TYPE")
    private String contentButtonType;

    @SerializedName("CONTENT_BUTTON_MESSAGE")
    private ArrayList<String> contentButtonMessage;

    @SerializedName("CONTENT_MESSAGE")
    private ArrayList<String> contentMessage;

    @SerializedName("CONTENT_SERV_ID")
    private ArrayList<String> contentServiceID;

    /**
     * This is the only constructor, and it is private, so code outside the class gets instances
     * from CREATOR or from reflective creation such as Gson deserialization. createStringArrayList
     * returns a new list, so no list has to be pre-allocated, and a list written as null reads
     * back as null.
     */
    private ContentDetail(Parcel in) {
        this.contentName = in.readString();
        this.contentLine = in.createStringArrayList();
        this.contentButtonType = in.readString();
        this.contentButtonMessage = in.createStringArrayList();
        this.contentMessage = in.createStringArrayList();
        this.contentServiceID = in.createStringArrayList();
    }

    /**
     * The order here must match the constructor: name, lines, button type, button messages,
     * messages, service ids.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentName);
        dest.writeStringList(this.contentLine);
        dest.writeString(this.contentButtonType);
        dest.writeStringList(this.contentButtonMessage);
        dest.writeStringList(this.contentMessage);
        dest.writeStringList(this.contentServiceID);
    }

    public static final Creator<ContentDetail> CREATOR = new Creator<ContentDetail>() {
        @Override
        public ContentDetail createFromParcel(Parcel source) {
            return new ContentDetail(source);
        }

        @Override
        public ContentDetail[] newArray(int size) {
            return new ContentDetail[size];
        }
    };

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<String> getContentLine() {
        return contentLine;
    }

    public void setContentLine(ArrayList<String> contentLine) {
        this.contentLine = contentLine;
    }

    public String getContentButtonType() {
        return contentButtonType; }

    public void setContentButtonType(String contentButtonType) {
        this.contentButtonType = contentButtonType;
    }

    public ArrayList<String> getContentButtonMessage() {
        return contentButtonMessage;
    }

    public void setContentButtonMessage(ArrayList<String> contentButtonMessage) {
        this.contentButtonMessage = contentButtonMessage;
    }

    public ArrayList<String> getContentMessage() {
        return contentMessage;
    }

    public void setContentMessage(ArrayList<String> contentMessage) {
        this.contentMessage = contentMessage;
    }

    public ArrayList<String> getContentServiceID() {
        return contentServiceID;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
