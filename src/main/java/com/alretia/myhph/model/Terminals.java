/*
 * Gson model, also Serializable, that maps the JSON keys Name, Permissions and Id onto fields with
 * getters and setters.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Terminals implements Serializable {
    @SerializedName("Name")
    private String Name;

    @SerializedName("Permissions")
    private ArrayList<String> Permissions;

    /**
     * The JSON key Id is stored as CompanyId, so the accessor names differ from the key.
     */
    @SerializedName("Id")
    private String CompanyId  ;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<String> getPermissions() {
        return Permissions;
    }

    public void setPermissions(ArrayList<String> permissions) {
        Permissions = permissions;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }
}
