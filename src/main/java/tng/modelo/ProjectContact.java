/*
 * Holds one contact's email, phone and extension, read by Gson and passed as a Parcelable. The
 * three strings are parcelled in the order email, phone, extension, and the Parcel constructor
 * reads them back in that order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact of a project or quotation (PROJECT_CONTACT / QUOTATION_CONTACT).
 */
public class ProjectContact implements Parcelable {

    @Expose
    @SerializedName("EMAIL")
    private String email;

    @Expose
    @SerializedName("PHONE_NUMBER")
    private String phone;

    /**
     * Kept as text separate from the phone number; either one may be null when the reply omits its
     * key.
     */
    @Expose
    @SerializedName("EXTENSION")
    private String extension;

    public ProjectContact() {
    }

    /**
     * A new field has to be added to this constructor and to writeToParcel at the same position,
     * or every later field shifts.
     */
    protected ProjectContact(Parcel in) {
        email = in.readString();
        phone = in.readString();
        extension = in.readString();
    }

    public static final Creator<ProjectContact> CREATOR = new Creator<ProjectContact>() {
        @Override
        public ProjectContact createFromParcel(Parcel in) {
            return new ProjectContact(in);
        }

        @Override
        public ProjectContact[] newArray(int size) {
            return new ProjectContact[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(extension);
    }
}
