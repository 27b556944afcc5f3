/*
 * Models one alert event with a Gson-mapped id, a mode and English and Spanish names, and passes
 * it between screens as a Parcelable. The Parcel stores the four strings in a fixed order that the
 * Parcel constructor reads back. The modified flag has no place in that order, so a copy rebuilt
 * from a Parcel reports fueModificado as false.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An alert event of a terminal setting, switched "ON" or "OFF". The modified flag only marks
 * events the user changed on the settings screen; it is neither stored nor parcelled.
 */
public class Event implements Parcelable {

    @SerializedName("EventID")
    private String eventID;
    @SerializedName("Mode")
    private String mode;
    @SerializedName("NameEN")
    private String nameEN;
    @SerializedName("NameES")
    private String nameES;

    /**
     * transient keeps Gson from reading or writing this flag; it stays false until
     * setFueModificado is called.
     */
    private transient boolean modificado;

    public Event() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, mode, English name, Spanish name. All four
     * are strings, so swapping two reads would mix the values without any error.
     */
    protected Event(Parcel in) {
        eventID = in.readString();
        mode = in.readString();
        nameEN = in.readString();
        nameES = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameES() {
        return nameES;
    }

    public void setNameES(String nameES) {
        this.nameES = nameES;
    }

    public boolean fueModificado() {
        return modificado;
    }

    public void setFueModificado(boolean modificado) {
        this.modificado = modificado;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventID);
        dest.writeString(mode);
        dest.writeString(nameEN);
        dest.writeString(nameES);
    }
}
