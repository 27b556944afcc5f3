/*
 * Holds a favorites response from JSON: the STATUSCODE and STATUSDESCRIPTION strings, an Error,
 * and a list of FavoritosTerminal entries, exposed through plain getters and setters.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tng.modelo.Error;

public class FavoritesService {

    /**
     * The STATUSCODE key lands in the field named shortName, so getShortName and setShortName read
     * and write the status code value.
     */
    @SerializedName("STATUSCODE")
    private String shortName;

    @SerializedName("STATUSDESCRIPTION")
    private String statusDescription;

    @SerializedName("ERROR")
    private Error error;

    /**
     * Stays null when the FAVORITES key is absent.
     */
    @SerializedName("FAVORITES")
    private ArrayList<FavoritosTerminal> favoritosTerminal;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<FavoritosTerminal> getFavoritosTerminal() {
        return favoritosTerminal;
    }

    public void setFavoritosTerminal(ArrayList<FavoritosTerminal> favoritosTerminal) {
        this.favoritosTerminal = favoritosTerminal;
    }
}
