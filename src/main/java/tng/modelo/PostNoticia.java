/*
 * Small Gson request body carrying an application name and a DevicePushKey value.
 */
package tng.modelo;

import com.google.gson.annotations.SerializedName;

public class PostNoticia {

    @SerializedName("Application")
    private String application;

    @SerializedName("DevicePushKey")
    private String dpk;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getDpk() {
        return dpk;
    }

    public void setDpk(String dpk) {
        this.dpk = dpk;
    }
}
