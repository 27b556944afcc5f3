/*
 * Ties weather data to a company id and a creation time given as a long, set through the
 * constructor or the setters. Only the company id and the creation time are written to a parcel,
 * so an instance rebuilt through CREATOR has a null weatherData.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alretia.myhph.services.WeatherService;

public class WeatherDataHolder implements Parcelable {


    private String companyId;
    private WeatherService weatherData;
    /**
     * Holds whatever long the caller passes; nothing here sets or checks its value.
     */
    private long created_at;

    public WeatherDataHolder(String companyId, WeatherService weatherData, long created_at) {
        this.companyId = companyId;
        this.weatherData = weatherData;
        this.created_at = created_at;
    }

    /**
     * Reads the string and then the long, the same order writeToParcel writes them.
     */
    protected WeatherDataHolder(Parcel in) {
        companyId = in.readString();
        created_at = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeLong(created_at);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherDataHolder> CREATOR = new Creator<WeatherDataHolder>() {
        @Override
        public WeatherDataHolder createFromParcel(Parcel in) {
            return new WeatherDataHolder(in);
        }

        @Override
        public WeatherDataHolder[] newArray(int size) {
            return new WeatherDataHolder[size];
        }
    };

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public WeatherService getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherService weatherData) {
        this.weatherData = weatherData;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
