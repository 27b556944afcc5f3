/*
 * Pairs a country name with its phone code and country code, built directly or restored from a
 * Parcel. Name and phone code can be changed through setters, while the country code is fixed once
 * constructed.
 */
package com.alretia.myhph.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CodigoTelefoniaPais implements Parcelable {
    private String nombrePais;
    private String phoneCode;
    private String countryCode;

    /**
     * Takes country code first, then name, then phone code, which differs from both the field
     * order and the parcel order, so callers can easily swap arguments.
     */
    public CodigoTelefoniaPais(String countryCode, String nombrePais, String phoneCode) {
        setNombrePais(nombrePais);
        setPhoneCode(phoneCode);
        this.countryCode = countryCode;
    }

    /**
     * Reads name, phone code and country code in exactly the order writeToParcel writes them, so
     * any change to one method must be mirrored in the other.
     */
    protected CodigoTelefoniaPais(Parcel in) {
        nombrePais = in.readString();
        phoneCode = in.readString();
        countryCode = in.readString();
    }

    public static final Creator<CodigoTelefoniaPais> CREATOR = new Creator<CodigoTelefoniaPais>() {
        @Override
        public CodigoTelefoniaPais createFromParcel(Parcel in) {
            return new CodigoTelefoniaPais(in);
        }

        @Override
        public CodigoTelefoniaPais[] newArray(int size) {
            return new CodigoTelefoniaPais[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombrePais);
        dest.writeString(phoneCode);
        dest.writeString(countryCode);
    }

    /**
     * @return the country name
     */
    public String getNombrePais() {
        return nombrePais;
    }

    /**
     * @param nombrePais the country name
     */
    public void setNombrePais(String nombrePais) {
        this.nombrePais = nombrePais;
    }

    /**
     * @return the country phone code
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * @param phoneCode the country phone code
     */
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * @return the country code
     */
    public String getCountryCode() {
        return countryCode;
    }
}
