package com.alretia.myhph.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PermissionsConfirmed sent from the mobilePORT side: whether the user accepted
 * notifications, with the device push key and the session. Same keys as tng.modelo.Notificar.
 */
public class Permission {

    @SerializedName("Done")
    private String done;

    @SerializedName("DevicePushKey")
    private String dpk;

    @SerializedName("Token")
    private String token;

    @SerializedName("Email")
    private String email;

    public void setDone(String done) {
        this.done = done;
    }

    public void setDpk(String dpk) {
        this.dpk = dpk;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
