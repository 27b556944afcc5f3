/*
 * Callers fill a Prices object through its setters, one per field, and Gson turns it into the JSON
 * body under the keys named in the annotations. There are no getters, because Gson reads the
 * fields directly.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of PortPrices: the contact data and what the user wants a price list for.
 */
public class Prices {

    /**
     * With Gson's default settings a field left null is omitted from the JSON, so a field that is
     * never set is not sent at all rather than sent empty.
     */
    @SerializedName("Application")
    private String application;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneCode")
    private String phoneCode;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("Company")
    private String company;

    @SerializedName("Job")
    private String job;

    @SerializedName("WorkArea")
    private String workArea;

    @SerializedName("CustomerType")
    private String customerType;

    /**
     * SelectedTerminals, Goods and the other choice fields are single strings, so several choices
     * have to be joined into one string before they are set.
     */
    @SerializedName("SelectedTerminals")
    private String selectedTerminals;

    @SerializedName("Goods")
    private String goods;

    @SerializedName("GoodsType")
    private String goodsType;

    @SerializedName("Traffic")
    private String traffic;

    @SerializedName("MeansTransport")
    private String meansTransport;

    @SerializedName("TypeService")
    private String typeService;

    /**
     * Free text, sent as given; no length or content check happens in this class.
     */
    @SerializedName("Comments")
    private String comments;

    /**
     * Each setter only stores its value, with no check; an empty string is sent as an empty value,
     * unlike null.
     */
    public void setApplication(String application) {
        this.application = application;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setJob(String job) {
        this.job = job;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setSelectedTerminals(String selectedTerminals) {
        this.selectedTerminals = selectedTerminals;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setMeansTransport(String meansTransport) {
        this.meansTransport = meansTransport;
    }

    public void setTypeService(String typeService) {
        this.typeService = typeService;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
