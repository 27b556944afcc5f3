package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of FAVORITES in the favourites response: a terminal and the ids the user follows
 * there. Parsed only by Gson.
 */
public class FavoritosTerminal {

    @SerializedName("TERMINAL")
    private String terminal;

    @SerializedName("FAVORITES")
    private Favoritos favoritos;

    public String getTerminal() {
        return terminal;
    }

    public Favoritos getFavoritos() {
        return favoritos;
    }
}
