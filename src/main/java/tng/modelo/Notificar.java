package tng.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PermissionsConfirmed sent from the TNG side: whether the user accepted notifications,
 * with the device push key and the session.
 */
public class Notificar {
    @SerializedName("Done")
    private String done;
    @SerializedName("DevicePushKey")
    private String devicePushKey;
    @SerializedName("Token")
    private String token;
    @SerializedName("Email")
    private String email;

    public void setDone(String done) {
        this.done = done;
    }

    public void setDevicePushKey(String devicePushKey) {
        this.devicePushKey = devicePushKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
