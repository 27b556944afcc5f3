/*
 * Top-level reply of a loose-cargo query decoded by Gson: status fields, an Error, customer and
 * goods-type pairs, an RFC string, a date range and two ImpoExpoGoods trees under IMPO_GOODS and
 * EXPO_GOODS. Parceling writes the ten fields in declaration order, mixing plain strings with
 * nested Parcelables, and the protected constructor reads them back in that exact sequence, so a
 * new field must be added at the same position in both.
 */
package com.alretia.myhph.model.loosecargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.model.NameValue;

import tng.modelo.Error;

public class LooseCargoResponse implements Parcelable {

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    /**
     * Error resolves to the imported tng.modelo.Error, not java.lang.Error.
     */
    @SerializedName("ERROR")
    private Error error;

    @SerializedName("CUSTOMER")
    private NameValue customer;

    @SerializedName("RFC")
    private String rfc;

    @SerializedName("GOODS_TYPE")
    private NameValue goodType;

    /**
     * Both dates are kept as the raw strings from the JSON; nothing here parses or checks their
     * format or order.
     */
    @SerializedName("DATE_FROM")
    private String dateFrom;

    @SerializedName("DATE_TO")
    private String dateTo;

    /**
     * Both goods fields share the ImpoExpoGoods type and are told apart only by their JSON key and
     * by their position in the parcel.
     */
    @SerializedName("IMPO_GOODS")
    private ImpoExpoGoods impoGoods;

    @SerializedName("EXPO_GOODS")
    private ImpoExpoGoods expoGoods;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public Error getError() {
        return error;
    }

    public NameValue getCustomer() {
        return customer;
    }

    public String getRfc() {
        return rfc;
    }

    public NameValue getGoodType() {
        return goodType;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public ImpoExpoGoods getImpoGoods() {
        return impoGoods;
    }

    public ImpoExpoGoods getExpoGoods() {
        return expoGoods;
    }

    public static final Creator<LooseCargoResponse> CREATOR = new Creator<LooseCargoResponse>() {
        @Override
        public LooseCargoResponse createFromParcel(Parcel in) {
            return new LooseCargoResponse(in);
        }

        @Override
        public LooseCargoResponse[] newArray(int size) {
            return new LooseCargoResponse[size];
        }
    };

    /**
     * The public no-argument constructor lets Gson create the object before it fills the fields by
     * reflection; every field starts as null.
     */
    public LooseCargoResponse(){}

    protected LooseCargoResponse(Parcel in) {
        statusCode = in.readString();
        statusDescription = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        customer = in.readParcelable(NameValue.class.getClassLoader());
        rfc = in.readString();
        goodType = in.readParcelable(NameValue.class.getClassLoader());
        dateFrom = in.readString();
        dateTo = in.readString();
        impoGoods = in.readParcelable(ImpoExpoGoods.class.getClassLoader());
        expoGoods = in.readParcelable(ImpoExpoGoods.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusDescription);
        dest.writeParcelable(error, flags);
        dest.writeParcelable(customer, flags);
        dest.writeString(rfc);
        dest.writeParcelable(goodType, flags);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeParcelable(impoGoods, flags);
        dest.writeParcelable(expoGoods, flags);
    }
}
