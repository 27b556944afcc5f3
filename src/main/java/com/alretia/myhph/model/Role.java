/*
 * Gson fills both fields from each ROLES entry. The only declared constructor takes a Parcel, so
 * outside JSON parsing a Role is rebuilt only from a Parcel.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user role (client type) from the ROLES list of the roles response.
 */
public class Role implements Parcelable {

    @SerializedName("ROLE_ID")
    private String roleID;

    @SerializedName("ROLE_NAME")
    private String roleName;

    protected Role(Parcel in) {
        roleID = in.readString();
        roleName = in.readString();
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id first, then the name, the same order in which the Parcel constructor reads
        // them.
        dest.writeString(roleID);
        dest.writeString(roleName);
    }
}
