package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Subscribe ("SUS") or unsubscribe ("DES") request for alerts, sent to Subscriptions2. When it
 * cannot be sent it waits as JSON in the pendientes table; id is that row's id and origen tells
 * which screen queued it.
 */
public class SuscripcionAlerta {

    @SerializedName("ID")
    private int id;

    @SerializedName("ACTION")
    private String accion;

    @SerializedName("APPLICATION")
    private String aplicacion;

    @SerializedName("EMAIL")
    private String email;

    @SerializedName("IMEI")
    private String imei;

    @SerializedName("ORIGIN")
    private String origen;

    @SerializedName("SUBSCRIPTIONS")
    private ArrayList<Suscription2> suscripciones;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOrigen() {
        return origen;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public ArrayList<Suscription2> getSuscripciones() {
        return suscripciones;
    }

    public void setSuscripciones(ArrayList<Suscription2> suscripciones) {
        this.suscripciones = suscripciones;
    }
}
