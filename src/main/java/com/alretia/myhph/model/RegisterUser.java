/*
 * Each setter stores one value without checks, and Gson serializes whatever has been set into the
 * request body. With default Gson settings, any field that is still null is omitted.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of Signin2, filled page by page by the registration wizard. Keys as in HphUser.
 */
public class RegisterUser {

    @SerializedName("Application")
    private String application;

    @SerializedName("Name")
    private String name;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneCode")
    private String phoneCode;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("Company")
    private String company;

    @SerializedName("CompanyClass")
    private String companyClass;

    /**
     * A single string here, unlike the RFC list in Customer.
     */
    @SerializedName("RFC")
    private String rfc;

    @SerializedName("Terminal")
    private String terminal;

    @SerializedName("SelectedTerminals")
    private String selectedTerminals;

    /**
     * The annotation, not the field name, decides the JSON key, so the field commments goes out as
     * Comments.
     */
    @SerializedName("Comments")
    private String commments;

    /**
     * If this is not set before serializing, no DevicePushKey key is sent.
     */
    @SerializedName("DevicePushKey")
    private String dpk;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * phoneCode is the only field with a getter, so it is the one value that can be read back from
     * a partly filled object.
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyClass(String companyClass) {
        this.companyClass = companyClass;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setSelectedTerminals(String selectedTerminals) {
        this.selectedTerminals = selectedTerminals;
    }

    public void setCommments(String commments) {
        this.commments = commments;
    }

    public void setDpk(String dpk) {
        this.dpk = dpk;
    }
}
