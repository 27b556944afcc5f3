package com.alretia.myhph.data;

import com.google.gson.annotations.SerializedName;

/**
 * Location of a weather response (LOCATION); the app reads only the city.
 */
public class WeatherLocation {
    @SerializedName("CITY")
    private String city;

    public String getCity() {
        return city;
    }
}
