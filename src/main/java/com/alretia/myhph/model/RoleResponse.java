/*
 * Wraps a server reply listing roles, with a status code, description and optional error, filled
 * by Gson from upper-case keys and parcelled as a whole. Outside code only reads it through
 * getters.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tng.modelo.Error;

public class RoleResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;
    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;
    @SerializedName("ERROR")
    private Error error;
    @SerializedName("ROLES")
    private ArrayList<Role> roles = new ArrayList<>();

    /**
     * Private, so a parcel can only be turned back into this object through CREATOR; reads follow
     * writeToParcel's order, and roles use Role.CREATOR to match writeTypedList, which yields null
     * if a null list was written.
     */
    private RoleResponse(Parcel in) {
        statusCode = in.readString();
        statusDescription = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        roles = in.createTypedArrayList(Role.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusDescription);
        dest.writeParcelable(error, flags);
        dest.writeTypedList(roles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoleResponse> CREATOR = new Creator<RoleResponse>() {
        @Override
        public RoleResponse createFromParcel(Parcel in) {
            return new RoleResponse(in);
        }

        @Override
        public RoleResponse[] newArray(int size) {
            return new RoleResponse[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public Error getError() {
        return error;
    }

    public ArrayList<Role> getRoles() {
        return roles;
    }
}
