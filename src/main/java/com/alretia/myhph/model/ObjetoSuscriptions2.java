/*
 * Groups subscription ids and events, each as a list of string lists, together with a segment name
 * that is kept apart from serialization.
 */
package com.alretia.myhph.model;

import java.util.ArrayList;

public class ObjetoSuscriptions2 {


    private ArrayList<ArrayList<String>> ids;
    private ArrayList<ArrayList<String>> eventos;
    /**
     * Marked transient, so Java serialization and Gson with its default settings skip it; it only
     * holds a value set in code through setNombreSegmento.
     */
    private transient String nombreSegmento;

    public ArrayList<ArrayList<String>> getIds() {
        return ids;
    }

    public void setIds(ArrayList<ArrayList<String>> ids) {
        this.ids = ids;
    }

    public ArrayList<ArrayList<String>> getEventos() {
        return eventos;
    }

    public void setEventos(ArrayList<ArrayList<String>> eventos) {
        this.eventos = eventos;
    }

    public String getNombreSegmento() {
        return nombreSegmento;
    }

    public void setNombreSegmento(String nombreSegmento) {
        this.nombreSegmento = nombreSegmento;
    }
}
