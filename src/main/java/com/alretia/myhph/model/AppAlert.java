package com.alretia.myhph.model;

/**
 * An app alert switch as NeuronAlerta keeps it: its display name, its code name (the preferences
 * tag) and whether it is on.
 */
public class AppAlert {

    private String name;
    private String codeName;
    private boolean active;

    public AppAlert() {
    }

    public AppAlert(String name, boolean active) {
        this.name = name;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
