/*
 * Request body for a logout call, mapped to JSON by Gson through the @SerializedName keys: push
 * key, token, application, user, password, IV and terminal. Every field is a plain string set and
 * read through its accessor with no checks or defaults, so anything not set stays null; with
 * Gson's default settings, null fields are left out of the produced JSON.
 */
package tng.modelo;

import com.google.gson.annotations.SerializedName;

public class Logout {
    @SerializedName("DevicePushKey")
    private String devicePushKey;
    @SerializedName("Token")
    private String token;
    @SerializedName("Application")
    private String aplication;
    @SerializedName("User")
    private String user;
    @SerializedName("password")
    private String password;
    @SerializedName("IV")
    private String iv;
    @SerializedName("Terminal")
    private String terminal;

    public String getDevicePushKey() {
        return devicePushKey;
    }

    public void setDevicePushKey(String devicePushKey) {
        this.devicePushKey = devicePushKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAplication() {
        return aplication;
    }

    public void setAplication(String aplication) {
        this.aplication = aplication;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
