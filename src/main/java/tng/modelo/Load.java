/*
 * Holds a startup payload read from JSON by Gson: last-update type, version and build for Android
 * and for iOS, a nested MessageType and SwitchTo, plus magazine and christmas strings. It also
 * implements Parcelable so Android can pass it between components. The Parcel constructor and
 * writeToParcel must handle the same ten values in the same order. The getters for the six update
 * strings return an empty string in place of null, while the other four getters return the stored
 * value unchanged.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Load implements Parcelable {

    @SerializedName("LastAppUpdateAndroidType")
    public String lastAppUpdateAndroidType;
    @SerializedName("LastAppUpdateAndroidVersion")
    public String lastAppUpdateAndroidVersion;
    @SerializedName("LastAppUpdateAndroidBuild")
    public String lastAppUpdateAndroidBuild;
    @SerializedName("LastAppUpdateIOSType")
    public String lastAppUpdateIOSType;
    @SerializedName("LastAppUpdateIOSVersion")
    public String lastAppUpdateIOSVersion;
    @SerializedName("LastAppUpdateIOSBuild")
    public String lastAppUpdateIOSBuild;
    /**
     * Both nested objects are themselves Parcelable, which is what lets writeToParcel embed them
     * with writeParcelable.
     */
    @SerializedName("MessageType")
    public MessageType messageType;
    @SerializedName("SwitchTo")
    public SwitchTo switchTo;
    @SerializedName("Magazine")
    private String magazineURL;
    @SerializedName("Christmas")
    private String christmas;

    public Load() {
    }

    //---------------------------------------------- Parcelable -------------------------------------------------------//
    protected Load(Parcel in) {
        // A Parcel is read strictly in sequence, so these reads mirror writeToParcel exactly: six
        // strings, two parcelables, then magazineURL and christmas; inserting or moving a line on
        // one side only shifts every later value into the wrong field.
        lastAppUpdateAndroidType = in.readString();
        lastAppUpdateAndroidVersion = in.readString();
        lastAppUpdateAndroidBuild = in.readString();
        lastAppUpdateIOSType = in.readString();
        lastAppUpdateIOSVersion = in.readString();
        lastAppUpdateIOSBuild = in.readString();
        messageType = in.readParcelable(MessageType.class.getClassLoader());
        switchTo = in.readParcelable(SwitchTo.class.getClassLoader());
        magazineURL = in.readString();
        christmas = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Load from a Parcel; newArray lets
     * it allocate typed arrays when Load objects are parcelled as an array.
     */
    public static final Creator<Load> CREATOR = new Creator<Load>() {
        @Override
        public Load createFromParcel(Parcel in) {
            return new Load(in);
        }

        @Override
        public Load[] newArray(int size) {
            return new Load[size];
        }
    };

    /**
     * Zero means the parcelled contents hold no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastAppUpdateAndroidType);
        dest.writeString(lastAppUpdateAndroidVersion);
        dest.writeString(lastAppUpdateAndroidBuild);
        dest.writeString(lastAppUpdateIOSType);
        dest.writeString(lastAppUpdateIOSVersion);
        dest.writeString(lastAppUpdateIOSBuild);
        // writeParcelable records the object's class name before its contents, and a null field is
        // written as a null marker, so readParcelable gives back null rather than failing.
        dest.writeParcelable(messageType, flags);
        dest.writeParcelable(switchTo, flags);
        dest.writeString(magazineURL);
        dest.writeString(christmas);
    }

    //--------------------------------------------- Pojo -------------------------------------------------------------//
    public String getLastAppUpdateAndroidType() {return lastAppUpdateAndroidType==null?"":lastAppUpdateAndroidType;}

    /**
     * Like the other five update getters, this maps null to an empty string; for example, if the
     * JSON had no LastAppUpdateAndroidVersion key, callers get an empty string and can compare it
     * without a null check.
     */
    public String getLastAppUpdateAndroidVersion() {
        return lastAppUpdateAndroidVersion==null?"":lastAppUpdateAndroidVersion;
    }

    public String getLastAppUpdateAndroidBuild() {
        return lastAppUpdateAndroidBuild==null?"":lastAppUpdateAndroidBuild;
    }

    public String getLastAppUpdateIOSType() {
        return lastAppUpdateIOSType==null?"":lastAppUpdateIOSType;
    }

    public String getLastAppUpdateIOSVersion() {
        return lastAppUpdateIOSVersion==null?"":lastAppUpdateIOSVersion;
    }

    public String getLastAppUpdateIOSBuild() {
        return lastAppUpdateIOSBuild==null?"":lastAppUpdateIOSBuild;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public SwitchTo getSwitchTo() {
        return switchTo;
    }

    public String getChristmas() {
        return christmas;
    }

    public String getMagazineURL() {
        return magazineURL;
    }

    /**
     * Static accessor that returns the same shared CREATOR instance.
     */
    public static Creator<Load> getCREATOR() {
        return CREATOR;
    }
}
