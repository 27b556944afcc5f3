/*
 * Holds four id collections read from the JSON keys VESSELS_IDS, TRANSPORTS_IDS, FFCC_IDS and
 * CONTAINERS_IDS; each is a list whose elements are themselves string lists. It is a plain Gson
 * holder with getters and setters and no Parcelable support.
 */
package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Favoritos {

    /**
     * Each key must hold a JSON array of arrays of strings to deserialize; the code here gives no
     * meaning to positions within the inner lists.
     */
    @SerializedName("VESSELS_IDS")
    private ArrayList<ArrayList<String>> idsBuques;

    @SerializedName("TRANSPORTS_IDS")
    private ArrayList<ArrayList<String>> idsTransportes;

    @SerializedName("FFCC_IDS")
    private ArrayList<ArrayList<String>> idsFerrocarriles;

    @SerializedName("CONTAINERS_IDS")
    private ArrayList<ArrayList<String>> idsContenedores;

    /**
     * The getters return the stored lists themselves, not copies.
     */
    public ArrayList<ArrayList<String>> getIdsBuques() {
        return idsBuques;
    }

    public void setIdsBuques(ArrayList<ArrayList<String>> idsBuques) {
        this.idsBuques = idsBuques;
    }

    public ArrayList<ArrayList<String>> getIdsContenedores() {
        return idsContenedores;
    }

    public void setIdsContenedores(ArrayList<ArrayList<String>> idsContenedores) {
        this.idsContenedores = idsContenedores;
    }

    public ArrayList<ArrayList<String>> getIdsTransportes() {
        return idsTransportes;
    }

    public void setIdsTransportes(ArrayList<ArrayList<String>> idsTransportes) {
        this.idsTransportes = idsTransportes;
    }

    public ArrayList<ArrayList<String>> getIdsFerrocarriles() {
        return idsFerrocarriles;
    }

    public void setIdsFerrocarriles(ArrayList<ArrayList<String>> idsFerrocarriles) {
        this.idsFerrocarriles = idsFerrocarriles;
    }
}
