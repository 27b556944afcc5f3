/*
 * Holds the status code, status description and Error from a JSON response; it has only getters
 * and is not Parcelable, so it is filled by Gson and never parcelled.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import tng.modelo.Error;

public class ErrorApi {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("ERROR")
    private Error error;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public Error getError() {
        return error;
    }
}
