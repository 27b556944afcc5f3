/*
 * Holds one terminal's display and configuration data and moves it between Android components,
 * either as a Parcel or through Java serialization. The data covers names, contact details, policy
 * texts, service endpoints, image and logo lists, places and two active flags. The Parcel
 * constructor and writeToParcel must read and write the same values in the same order: fifteen
 * strings, the two flags, four more strings, the image resource int, three string lists, then the
 * places array. Android rebuilds an instance through CREATOR, which calls that constructor. The
 * no-arg constructor leaves every list and places null, while the string fields start as empty
 * strings.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Terminal implements Serializable, Parcelable {
    /**
     * Fixed version id for Java serialization, so the serialized form is checked against this
     * value rather than one computed from the class shape.
     */
    private static final long serialVersionUID = 6491110403553214851L;

    /**
     * The empty-string defaults hold only after the no-arg constructor; the Parcel constructor
     * overwrites each field with readString, which yields null wherever null was written.
     */
    private String Description = "";
    private String Email = "";
    /**
     * Images, Logos and Services stay null after the no-arg constructor until a setter is called,
     * but the Parcel constructor always allocates them.
     */
    private List<String> Images;
    private List<String> Logos;
    private String LongName = "";
    /**
     * After unparceling this is null when the sender's places was null, because the constructor
     * builds the list only when the array is present.
     */
    private List<Place> places;
    private String MaxFavorites = "";
    private String OperationStatus = "";
    private String Phone = "";
    private String Privacy = "";
    private String Legal = "";
    private String ForgotPassword = "";
    private List<String> Services;
    private String ShortName = "";
    private String Ciudad = "";
    private String ServicesURLPortStatus = "";
    /**
     * A new instance starts active and not default-active; after unparceling both flags come from
     * the Parcel.
     */
    private boolean active = true;
    private boolean activeDefault = false;
    private String urlBase = "";
    private String urlBaseXML = "";
    private String urlBaseJSON = "";
    private String MobileAppWebsite = "";
    private String MobileAppWebSiteContact= "";
    private String MobileAppWebSisteShared= "";
    private String MobileAppTitleWebSiteShared= "";


    /**
     * Defaults to 0 and travels through the Parcel as an int, between ForgotPassword and the
     * lists.
     */
    private int imageResource;

    public Terminal() {

    }

    /**
     * Each read consumes the next value written by writeToParcel, so adding, removing or
     * reordering a field here without the same change there shifts every later read onto the wrong
     * data.
     */
    public Terminal(Parcel in) {
        // The lists are allocated first because readStringList fills an existing list rather than
        // returning one, so all three are non-null after unparceling even if the sender's were
        // null.
        Images = new ArrayList<>();
        Logos = new ArrayList<>();
        Services = new ArrayList<>();
        Description = in.readString();
        Email = in.readString();
        LongName = in.readString();
        MaxFavorites = in.readString();
        OperationStatus = in.readString();
        Phone = in.readString();
        Privacy = in.readString();
        Legal = in.readString();
        ShortName = in.readString();
        Ciudad = in.readString();
        ServicesURLPortStatus = in.readString();
        MobileAppWebsite = in.readString();
        MobileAppWebSiteContact = in.readString();
        MobileAppWebSisteShared = in.readString();
        MobileAppTitleWebSiteShared = in.readString();
        // The flags travel as text; parseBoolean returns true only for "true" in any letter case,
        // so null or any other text reads as false.
        active = Boolean.parseBoolean(in.readString());
        activeDefault = Boolean.parseBoolean(in.readString());
        urlBase = in.readString();
        urlBaseXML = in.readString();
        urlBaseJSON = in.readString();
        ForgotPassword = in.readString();
        imageResource=in.readInt();
        in.readStringList(Images);
        in.readStringList(Logos);
        in.readStringList(Services);

        // Place's class loader lets the Parcel resolve the Place class stored with each element.
        Parcelable[] temp=in.readParcelableArray(Place.class.getClassLoader());

        // A null array means the sender's places was null, so places is left null; an empty array
        // yields an empty list.
        if (temp != null) {
            // readParcelableArray gives a Parcelable[], which cannot be cast to Place[]; copyOf
            // builds a Place[] holding the same elements, e.g. three parcelables become a
            // Place[3].
            Place[] array = Arrays.copyOf(temp,temp.length,Place[].class);
            places = new ArrayList<>();
            Collections.addAll(places,array);
        }
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public List<String> getImages() {
        return Images;
    }

    /**
     * The list setters accept only ArrayList while the getters expose List, and each setter stores
     * the given list as is rather than a copy.
     */
    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    public List<String> getLogos() {
        return Logos;
    }

    public void setLogos(ArrayList<String> logos) {
        Logos = logos;
    }

    public String getLongName() {
        return LongName;
    }

    public void setLongName(String longName) {
        LongName = longName;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<Place> places) {
        this.places = places;
    }

    public String getMaxFavorites() {
        return MaxFavorites;
    }

    public void setMaxFavorites(String maxFavorites) {
        MaxFavorites = maxFavorites;
    }

    public String getOperationStatus() {
        return OperationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        OperationStatus = operationStatus;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPrivacy() {
        return Privacy;
    }

    public void setPrivacy(String privacy) {
        Privacy = privacy;
    }

    public List<String> getServices() {
        return Services;
    }

    public void setServices(ArrayList<String> services) {
        Services = services;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getCiudad() {
        return Ciudad;
    }

    public void setCiudad(String ciudad) {
        Ciudad = ciudad;
    }

    public String getServicesURLPortStatus() {
        return ServicesURLPortStatus;
    }

    public void setServicesURLPortStatus(String servicesURLPortStatus) {
        ServicesURLPortStatus = servicesURLPortStatus;
    }

    public String getMobileAppWebsite() {
        return MobileAppWebsite;
    }

    public void setMobileAppWebsite(String mobileAppWebsite) {
        MobileAppWebsite = mobileAppWebsite;
    }

    public String getForgotPassword() {
        return ForgotPassword;
    }

    public void setForgotPassword(String forgotPassword) {
        ForgotPassword = forgotPassword;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActiveDefault() {
        return activeDefault;
    }

    public void setActiveDefault(boolean activeDefault) {
        this.activeDefault = activeDefault;
    }

    public void setImageResource(int imageResource) { this.imageResource = imageResource; }

    public int getImageResource() {
        return imageResource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Terminal(Parcel)
        dest.writeString(Description);
        dest.writeString(Email);
        dest.writeString(LongName);
        dest.writeString(MaxFavorites);
        dest.writeString(OperationStatus);
        dest.writeString(Phone);
        dest.writeString(Privacy);
        dest.writeString(Legal);
        dest.writeString(ShortName);
        dest.writeString(Ciudad);
        dest.writeString(ServicesURLPortStatus);
        dest.writeString(MobileAppWebsite);
        dest.writeString(MobileAppWebSiteContact);
        dest.writeString(MobileAppWebSisteShared);
        dest.writeString(MobileAppTitleWebSiteShared);

        // Booleans are written in string form so that the constructor can read them with
        // readString and parseBoolean.
        dest.writeString(String.valueOf(active));
        dest.writeString(String.valueOf(activeDefault));

        dest.writeString(urlBase);
        dest.writeString(urlBaseXML);
        dest.writeString(urlBaseJSON);
        dest.writeString(ForgotPassword);
        dest.writeInt(imageResource);
        dest.writeStringList(Images);
        dest.writeStringList(Logos);
        dest.writeStringList(Services);

        // The places list is copied into an array element by element; when places is null the
        // array stays null, writeParcelableArray records that, and the reader leaves places null.
        Place[] array = null;
        if (places != null) {
            array = new Place[  places.size()];

            for(int i = 0; i< places.size(); i++) {
                array[i] =  places.get(i);
            }
        }
        dest.writeParcelableArray(array, flags);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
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

    public String getLegal() {
        return Legal;
    }

    public void setLegal(String legal) {
        Legal = legal;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public void setUrlBase(String urlBase) {
        this.urlBase = urlBase;
    }

    public void setUrlBaseXML(String urlBaseXML) {
        this.urlBaseXML = urlBaseXML;
    }

    public String getUrlBaseXML() {
        return urlBaseXML;
    }

    public void setUrlBaseJSON (String urlBaseJSON) {
        this.urlBaseJSON = urlBaseJSON;
    }

    public String getUrlBaseJSON() {
        return urlBaseJSON;
    }

    public String getMobileAppWebSiteContact() { return MobileAppWebSiteContact; }

    public void setMobileAppWebSiteContact(String mobileAppWebSiteContact) { MobileAppWebSiteContact = mobileAppWebSiteContact; }

    public String getMobileAppWebSisteShared() { return MobileAppWebSisteShared; }

    public void setMobileAppWebSisteShared(String mobileAppWebSisteShared) { MobileAppWebSisteShared = mobileAppWebSisteShared; }

    public String getMobileAppTitleWebSiteShared() { return MobileAppTitleWebSiteShared; }

    public void setMobileAppTitleWebSiteShared(String mobileAppTitleWebSiteShared) { MobileAppTitleWebSiteShared = mobileAppTitleWebSiteShared; }

}
