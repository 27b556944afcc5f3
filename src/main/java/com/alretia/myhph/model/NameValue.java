/*
 * Gson fills a NameValue from a NAME/VALUE pair of a tracking response; the optional
 * CONTAINER_TRANSPORT, CONSECUTIVO and MESSAGE keys stay null when absent. The Parcel constructor
 * and writeToParcel move all five fields in one fixed order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A labelled value, the building block of most tracking models. Some values carry more: the
 * arrival or removal of a container names the transport it used, and the entry number of a
 * container carries its consecutive.
 */
public class NameValue implements Parcelable {

    @SerializedName("NAME")
    private String name;

    @SerializedName("VALUE")
    private String value;

    @SerializedName("CONTAINER_TRANSPORT")
    private ContainerTransport containerTransport;

    @SerializedName("CONSECUTIVO")
    private String consecutivo;

    @SerializedName("MESSAGE")
    private String message;

    public NameValue() {
    }

    /**
     * Builds a pair in code; the transport, consecutive and message stay null.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    protected NameValue(Parcel in) {
        name = in.readString();
        value = in.readString();
        // Reads the nested transport with its own class loader; a null written by writeToParcel
        // comes back as null.
        containerTransport = in.readParcelable(ContainerTransport.class.getClassLoader());
        consecutivo = in.readString();
        message = in.readString();
    }

    public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel in) {
            return new NameValue(in);
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Name and value are the only fields with setters; the others come only from JSON or a Parcel.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public ContainerTransport getContainerTransport() {
        return containerTransport;
    }

    public String getConsecutivo() {
        return consecutivo;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order name, value, transport, consecutivo, message must match the Parcel constructor
     * field for field, or every later field would read the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeParcelable(containerTransport, flags);
        dest.writeString(consecutivo);
        dest.writeString(message);
    }
}
