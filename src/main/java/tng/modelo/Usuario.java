/*
 * Gson fills every field from the login JSON by reflection, because the class has no constructor
 * and no setters apart from setiV. Seventeen keys map to sixteen strings and one list of
 * PermisosTerminal entries. The class is not Parcelable, so it cannot go into a Bundle as it
 * stands.
 */
package tng.modelo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Respuesta del inicio de sesión: los datos del usuario, su sesión y sus permisos por terminal.
 * Las llaves son las mismas que guarda HphUser, al que se copia campo por campo.
 */
public class Usuario {
    @SerializedName("Application")
    private String application;
    @SerializedName("Password")
    private String password;
    @SerializedName("Terminal")
    private String terminal;
    /**
     * Starts empty, so a reply without a Terminals key gives an empty list; each entry comes from
     * one element of the Terminals array.
     */
    @SerializedName("Terminals")
    private List<PermisosTerminal> terminals = new ArrayList<>();
    @SerializedName("DevicePushKey")
    private String devicePushKey;
    @SerializedName("Name")
    private String name;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("SecondLastName")
    private String secondLastName;
    @SerializedName("Company")
    private String company;
    @SerializedName("CompanyClass")
    private String companyClass;
    @SerializedName("Email")
    private String email;
    /**
     * Kept as one string even though Terminals is an array; this class does not split it.
     */
    @SerializedName("SelectedTerminals")
    private String selectedTerminals;
    @SerializedName("WantToBeVic")
    private String wantToBeVic;
    @SerializedName("Token")
    private String token;
    /**
     * Maps the JSON key IV; it is the only field with a setter, so it is the one value that can be
     * replaced after Gson has built the object.
     */
    @SerializedName("IV")
    private String iV;
    @SerializedName("Language")
    private String language;
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public String getApplication() {
        return application;
    }

    public String getPassword() {
        return password;
    }

    public String getTerminal() {
        return terminal;
    }

    public List<PermisosTerminal> getTerminals() {
        return terminals;
    }

    public String getDevicePushKey() {
        return devicePushKey;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSecondLastName() {
        return secondLastName;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyClass() {
        return companyClass;
    }

    public String getEmail() {
        return email;
    }

    public String getSelectedTerminals() {
        return selectedTerminals;
    }

    public String getWantToBeVic() {
        return wantToBeVic;
    }

    public String getToken() {
        return token;
    }

    public String getiV() {
        return iV;
    }

    public void setiV(String iV) {
        this.iV = iV;
    }

    public String getLanguage() {
        return language;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
