/*
 * Read-only Gson model of a response carrying a status code, a status description, an error object
 * and a list of companies. It has no setters, so its fields are filled by Gson deserialization,
 * and any absent key leaves its field null.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransportCompanyResponse {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("ERROR")
    private tng.modelo.Error error;

    @SerializedName("COMPANIES")
    private ArrayList<Company> companies;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public tng.modelo.Error getError() {
        return error;
    }

    public ArrayList<Company> getCompanies() {
        return companies;
    }
}
