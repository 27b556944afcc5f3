/*
 * Builds an outgoing contact message: callers fill it through setters only, since no getters are
 * shown. Gson serializes the fields under the keys User, email, message and IV. The Parcel
 * constructor reads the four strings in the order writeToParcel writes them: userName, email,
 * message, iv.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactUs implements Parcelable {

    @SerializedName("User")
    private String userName;

    @SerializedName("email")
    private String email;

    @SerializedName("message")
    private String message;

    /**
     * Serialized under the key IV and set only through setIv.
     */
    @SerializedName("IV")
    private String iv;

    /**
     * Required so callers can create an empty instance and populate it with the setters.
     */
    public ContactUs() {
    }

    protected ContactUs(Parcel in) {
        // Must stay in step with writeToParcel; reordering these reads would shift values into the
        // wrong fields.
        userName = in.readString();
        email = in.readString();
        message = in.readString();
        iv = in.readString();
    }

    public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel in) {
            return new ContactUs(in);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userName);
        parcel.writeString(email);
        parcel.writeString(message);
        parcel.writeString(iv);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
