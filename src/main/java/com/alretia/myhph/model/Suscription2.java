/*
 * Bundles a terminal name with five ObjetoSuscriptions2 groups, buque, contenedor, transporte,
 * ferrocarril and genericos, each holding its own ids and events lists. It has no Gson annotations
 * or parcel support, only getters and setters, and every group stays null until its setter is
 * called.
 */
package com.alretia.myhph.model;

public class Suscription2 {


    private String terminal;
    private ObjetoSuscriptions2 buque;
    private ObjetoSuscriptions2 contenedor;
    private ObjetoSuscriptions2 transporte;
    private ObjetoSuscriptions2 ferrocarril;
    private ObjetoSuscriptions2 genericos;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public ObjetoSuscriptions2 getBuque() {
        return buque;
    }

    public void setBuque(ObjetoSuscriptions2 buque) {
        this.buque = buque;
    }

    public ObjetoSuscriptions2 getContenedor() {
        return contenedor;
    }

    public void setContenedor(ObjetoSuscriptions2 contenedor) {
        this.contenedor = contenedor;
    }

    public ObjetoSuscriptions2 getTransporte() {
        return transporte;
    }

    public void setTransporte(ObjetoSuscriptions2 transporte) {
        this.transporte = transporte;
    }

    public ObjetoSuscriptions2 getFerrocarril() {
        return ferrocarril;
    }

    public void setFerrocarril(ObjetoSuscriptions2 ferrocarril) {
        this.ferrocarril = ferrocarril;
    }

    public ObjetoSuscriptions2 getGenericos() {
        return genericos;
    }

    public void setGenericos(ObjetoSuscriptions2 genericos) {
        this.genericos = genericos;
    }
}
