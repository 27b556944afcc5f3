/*
 * Plain data holder that Gson turns into or out of JSON, using the keys in the @SerializedName
 * annotations instead of the Spanish field names. It carries application, platform, push key,
 * device id, model, user location and token. Callers fill it through the setters before it is
 * serialized. No method checks or changes a value, so any field left unset stays null.
 */
package tng.modelo;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Dispositivo {
    /**
     * Each annotation string is the JSON key Gson uses for that field, so renaming the Java field
     * keeps the wire format, while editing the string changes it.
     */
    @SerializedName("Application")
    private String aplicacion;
    @SerializedName("Platform")
    private String plataforma;
    @SerializedName("DevicePushKey")
    private String llavePush;
    @SerializedName("DeviceUniqueID")
    private String imei;
    @SerializedName("DeviceModel")
    private String modeloDispositivo;
    @SerializedName("Location")
    private String ubicacionUsuario;
    /**
     * The token has a setter but no getter; Gson reads fields directly, so a token set here still
     * goes into the JSON.
     */
    @SerializedName("Token")
    private String token;

    public String getAplicacion() {
        return aplicacion;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public String getPlataforma() {
        return plataforma;
    }

    public void setPlataforma(String plataforma) {
        this.plataforma = plataforma;
    }

    public String getLlavePush() {
        return llavePush;
    }

    public void setLlavePush(String llavePush) {
        this.llavePush = llavePush;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModeloDispositivo() {
        return modeloDispositivo;
    }

    public void setModeloDispositivo(String modeloDispositivo) {
        this.modeloDispositivo = modeloDispositivo;
    }

    public String getUbicacionUsuario() {
        return ubicacionUsuario;
    }

    public void setUbicacionUsuario(String ubicacionUsuario) {
        this.ubicacionUsuario = ubicacionUsuario;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
