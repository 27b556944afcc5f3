/*
 * Collects the login request fields through setters so Gson can serialize them under the listed
 * keys; only the IV can be read back.
 */
package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Login request body. User and password travel encrypted under the IV sent with them.
 */
public class DispositivoLogin {
    @SerializedName("Application")
    private String aplication;
    @SerializedName("DevicePushKey")
    private String devicePushKey;
    @SerializedName("User")
    private String user;
    /**
     * Serialized as lowercase "password" while the other keys are capitalized, so the key must
     * stay spelled exactly as it is here.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("IV")
    private String iv;

    public void setAplication(String aplication) {
        this.aplication = aplication;
    }

    public void setDevicePushKey(String devicePushKey) {
        this.devicePushKey = devicePushKey;
    }

    public void setUser(String user) {
        this.user = user;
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
}
