/*
 * Gson maps the terminal JSON keys onto eighteen fields: thirteen strings, three string lists, the
 * places and the settings. The setters let a caller build or change a terminal field by field. The
 * parcel form writes every field in declaration order, and the Parcel constructor reads them back
 * in that same order. Places and settings are parcelled through their own CREATOR objects, so each
 * Setting's events travel with it.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A terminal as the Terminals3 service returns it, and as the app caches it (Gson JSON) and
 * passes it between screens (Parcelable). com.alretia.myhph.model.Terminal is the older,
 * Java-serialized form that utils/Serializer converts into this one.
 */
public class Terminal implements Parcelable {
    @SerializedName("CompanyId")
    private String companyId;
    @SerializedName("ShortName")
    private String shortName;
    @SerializedName("LongName")
    private String longName;
    @SerializedName("Description")
    private String description;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("City")
    private String city;
    @SerializedName("Legal")
    private String legal;
    @SerializedName("Privacy")
    private String privacy;
    @SerializedName("ServicesURLBase")
    private String servicesURLBase;
    @SerializedName("MobileAppWebsite")
    private String mobileAppWebsite;
    @SerializedName("MobileAppWebSiteContact")
    private String mobileAppWebSiteContact;
    @SerializedName("MobileAppTitleWebSiteShared")
    private String mobileAppTitleWebSiteShared;
    /**
     * Images, logos and services are plain string lists, written with writeStringList and read
     * back with createStringArrayList.
     */
    @SerializedName("Images")
    private List<String> images;
    @SerializedName("Logos")
    private List<String> logos;
    @SerializedName("Services")
    private List<String> services;
    /**
     * Declared as a List, but after parcelling it is an ArrayList, because createTypedArrayList
     * rebuilds it through Place.CREATOR.
     */
    @SerializedName("Places")
    private List<Place> places;
    /**
     * Declared as an ArrayList because its getter and setter use that type; Setting.CREATOR
     * rebuilds each element when the terminal is read from a Parcel.
     */
    @SerializedName("Settings")
    private ArrayList<Setting> settings;

    public Terminal() {
    }

    /**
     * Reads the thirteen strings first, then the three string lists, then places and settings.
     * Each step must use the position from writeToParcel, because a Parcel stores no field names.
     * A shifted read would fill every later field with the wrong data, and since most fields are
     * strings, it would not fail.
     */
    protected Terminal(Parcel in) {
        companyId = in.readString();
        shortName = in.readString();
        longName = in.readString();
        description = in.readString();
        email = in.readString();
        phone = in.readString();
        city = in.readString();
        legal = in.readString();
        privacy = in.readString();
        servicesURLBase = in.readString();
        mobileAppWebsite = in.readString();
        mobileAppWebSiteContact = in.readString();
        mobileAppTitleWebSiteShared = in.readString();
        images = in.createStringArrayList();
        logos = in.createStringArrayList();
        services = in.createStringArrayList();
        // Lists written as null come back as null here, not as empty lists, so callers of
        // getPlaces and getSettings still need a null check after parcelling.
        places = in.createTypedArrayList(Place.CREATOR);
        settings = in.createTypedArrayList(Setting.CREATOR);
    }

    /**
     * Parcelable requires this field to be public, static, final and named CREATOR; Bundle and
     * Intent extras use it to rebuild a Terminal.
     */
    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel in) {
            return new Terminal(in);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getServicesURLBase() {
        return servicesURLBase;
    }

    public void setServicesURLBase(String servicesURLBase) {
        this.servicesURLBase = servicesURLBase;
    }

    public String getMobileAppWebsite() {
        return mobileAppWebsite;
    }

    public void setMobileAppWebsite(String mobileAppWebsite) {
        this.mobileAppWebsite = mobileAppWebsite;
    }

    public String getMobileAppWebSiteContact() {
        return mobileAppWebSiteContact;
    }

    public void setMobileAppWebSiteContact(String mobileAppWebSiteContact) {
        this.mobileAppWebSiteContact = mobileAppWebSiteContact;
    }

    public String getMobileAppTitleWebSiteShared() {
        return mobileAppTitleWebSiteShared;
    }

    public void setMobileAppTitleWebSiteShared(String mobileAppTitleWebSiteShared) {
        this.mobileAppTitleWebSiteShared = mobileAppTitleWebSiteShared;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLogos(List<String> logos) {
        this.logos = logos;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public List<Place> getPlaces() {
        return places;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in this terminal and in
     * what writeToParcel writes.
     */
    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public ArrayList<Setting> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<Setting> settings) {
        this.settings = settings;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order; a new field has to go into the same position here and in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(shortName);
        dest.writeString(longName);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(legal);
        dest.writeString(privacy);
        dest.writeString(servicesURLBase);
        dest.writeString(mobileAppWebsite);
        dest.writeString(mobileAppWebSiteContact);
        dest.writeString(mobileAppTitleWebSiteShared);
        dest.writeStringList(images);
        dest.writeStringList(logos);
        dest.writeStringList(services);
        dest.writeTypedList(places);
        dest.writeTypedList(settings);
    }
}
