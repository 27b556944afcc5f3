/*
 * Company entry with an id, a name and a list of permission strings, filled by Gson from JSON
 * keys. It implements Parcelable so it can be passed between Android components. The parcel holds
 * the name followed by the permission list, and the Parcel constructor reads them back in that
 * order.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PermisosTerminal implements Parcelable {
    /**
     * The JSON key Id is mapped onto this field.
     */
    @SerializedName("Id")
    private String CompanyId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Permissions")
    private List<String> permissions;
    //---------------------------------------------- Parcelable ---------------------------------------------//
    protected PermisosTerminal(Parcel in) {
        // Reads must follow writeToParcel exactly: name first, then the string list.
        name = in.readString();
        // createStringArrayList returns null when a null list was written, so permissions can be
        // null after unparcelling.
        permissions = in.createStringArrayList();
    }

    public static final Creator<PermisosTerminal> CREATOR = new Creator<PermisosTerminal>() {
        @Override
        public PermisosTerminal createFromParcel(Parcel in) {
            return new PermisosTerminal(in);
        }

        @Override
        public PermisosTerminal[] newArray(int size) {
            return new PermisosTerminal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(permissions);
    }
    //---------------------------------------------- Pojo -------------------------------------------------------//
    public PermisosTerminal() {
        // Starting with an empty list means getPermissions is non-null after plain construction;
        // Gson also builds through this no-arg constructor, so the empty list remains when the
        // JSON has no Permissions key.
        permissions =  new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }
}
