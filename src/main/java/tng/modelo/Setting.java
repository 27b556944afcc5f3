/*
 * Gson fills a segment from a terminal's Settings array, and the setters let code change each
 * value afterwards. The Parcel constructor and writeToParcel handle the same six values in the
 * same order. That order is three name strings, then the modules as a string list, then the events
 * as a typed list rebuilt through Event.CREATOR, then the favourite flag.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An alert segment of a terminal: its names, the app modules it belongs to, its events and
 * whether it applies to favourites ("1") or not ("0").
 */
public class Setting implements Parcelable {

    @SerializedName("SegmentID")
    private String segmentID;
    @SerializedName("NameEN")
    private String nameEN;
    @SerializedName("NameES")
    private String nameES;
    @SerializedName("Modules")
    private ArrayList<String> modules;
    @SerializedName("Events")
    private ArrayList<Event> events;
    /**
     * Kept as the string the JSON sends rather than a boolean, so any check on it has to compare
     * strings.
     */
    @SerializedName("Favorite")
    private String favorito;

    public Setting() {
    }

    /**
     * Reads each value at the position writeToParcel used; a modules or events list written as
     * null comes back as null, not as an empty list.
     */
    protected Setting(Parcel in) {
        segmentID = in.readString();
        nameEN = in.readString();
        nameES = in.readString();
        modules = in.createStringArrayList();
        events = in.createTypedArrayList(Event.CREATOR);
        favorito = in.readString();
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };

    public String getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(String segmentID) {
        this.segmentID = segmentID;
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

    public ArrayList<String> getModules() {
        return modules;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show up in
     * this setting and in what it parcels.
     */
    public void setModules(ArrayList<String> modules) {
        this.modules = modules;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public String getFavorito() {
        return favorito;
    }

    public void setFavorito(String favorito) {
        this.favorito = favorito;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(segmentID);
        dest.writeString(nameEN);
        dest.writeString(nameES);
        dest.writeStringList(modules);
        dest.writeTypedList(events);
        dest.writeString(favorito);
    }
}
