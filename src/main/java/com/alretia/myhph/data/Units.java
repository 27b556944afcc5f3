package com.alretia.myhph.data;

import com.google.gson.annotations.SerializedName;

/**
 * Units of a weather response (UNITS); the app reads only the temperature unit.
 */
public class Units {
    @SerializedName("TEMPERATURE")
    private String temperature;

    public String getTemperature() {
        return temperature;
    }
}
