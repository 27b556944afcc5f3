/*
 * Holds one weather response as Gson builds it from JSON. Each field takes the value under its
 * upper-case key, and the nested units, location, wind, atmosphere, astronomy and condition values
 * are filled by their own types. The getters hand the parsed values out unchanged.
 */
package com.alretia.myhph.services;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.data.Astronomy;
import com.alretia.myhph.data.Atmosphere;
import com.alretia.myhph.data.Condition;
import com.alretia.myhph.data.ConditionDay;
import com.alretia.myhph.data.Units;
import com.alretia.myhph.data.WeatherLocation;
import com.alretia.myhph.data.Wind;

import java.util.ArrayList;

public class WeatherService{

    public final static String TAG = WeatherService.class.getSimpleName();

    @SerializedName("STATUSCODE")
    private String statusCode;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("Error")
    private tng.modelo.Error error;

    @SerializedName("LANGUAGE")
    private String language;

    @SerializedName("UNITS")
    private Units units;

    @SerializedName("LOCATION")
    private WeatherLocation location;

    @SerializedName("WIND")
    private Wind wind;

    @SerializedName("ATMOSPHERE")
    private Atmosphere atmosphere;

    @SerializedName("ASTRONOMY")
    private Astronomy astronomy;

    @SerializedName("CONDITION")
    private Condition condition;

    /**
     * Accepts the list under either "forecast" or "FORECAST". When neither key appears, the empty
     * list from this initializer stays, so callers get an empty list rather than null.
     */
    @SerializedName(value = "forecast", alternate = "FORECAST")
    private ArrayList<ConditionDay> forecast = new ArrayList<>();

    /**
     * Gson uses a no-argument constructor when one exists, which lets field initializers such as
     * the empty forecast list run before parsing.
     */
    public WeatherService() {

    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public tng.modelo.Error getError() {
        return error;
    }

    public String getLanguage() {
        return language;
    }

    public Units getUnits() {
        return units;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    public Wind getWind() {
        return wind;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public Condition getCondition() {
        return condition;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this response.
     */
    public ArrayList<ConditionDay> getForecast() {
        return forecast;
    }
}
