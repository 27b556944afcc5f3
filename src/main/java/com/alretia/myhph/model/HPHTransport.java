/*
 * Holds one transport record that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. Most JSON fields arrive as NameValue wrappers. The public string getters
 * unwrap them through getValue, which turns a missing wrapper into an empty string, and the string
 * setters build a fresh wrapper through setValue. getIdFolio derives a key from the plate, company
 * and SPF values, and isVisible inspects the location event. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, because a Parcel carries no field names.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class HPHTransport implements Parcelable{

    @SerializedName("COMPANY_ID")
    private NameValue companyID;

    @SerializedName("DATE_TRANSPORT")
    private NameValue DATE_TRANSPORT;

    @SerializedName("ARRIVAL_TEC")
    private NameValue ARRIVAL_TEC;

    @SerializedName("SPF")
    private NameValue SPF;

    /**
     * Gson fills this from either the "PLATE" or the "TRANSPORT_PLATE" key and writes it back
     * under "PLATE".
     */
    @SerializedName(value = "PLATE", alternate = {"TRANSPORT_PLATE"})
    private NameValue PLATE;

    @SerializedName("COMPANY")
    private NameValue COMPANY;

    @SerializedName("REMOVE_TEC")
    private NameValue REMOVE_TEC;

    @SerializedName("REGISTER_CRI")
    private NameValue REGISTER_CRI;

    @SerializedName("CALL_CRI")
    private NameValue CALL_CRI;

    /**
     * Filled from "STATUS" or "TRANSPORT_STATUS", and getSTATUS and setSTATUS see the same field
     * whichever key supplied it.
     */
    @SerializedName(value = "STATUS", alternate = {"TRANSPORT_STATUS"})
    private NameValue STATUS;

    @SerializedName("FLOW")
    private NameValue FLOW;

    @SerializedName("DATE_APPOINTMENT")
    private DateAppointment dateAppointment;

    @SerializedName("EVENTS")
    private ArrayList<Events> events;

    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;

    private String idFolio;
    private String filterType;
    private Date createdFav = new Date();

    /* REFERENCE */
    private String reference;
    private String date;
    private String consecutive;

    public HPHTransport() {

    }

    /**
     * Rebuilds an instance by reading each field in the order writeToParcel wrote it. Reordering a
     * field, or adding one on only one side, shifts every later read onto the wrong data.
     */
    protected HPHTransport(Parcel in) {
        companyID = in.readParcelable(NameValue.class.getClassLoader());
        DATE_TRANSPORT = in.readParcelable(NameValue.class.getClassLoader());
        ARRIVAL_TEC = in.readParcelable(NameValue.class.getClassLoader());
        SPF = in.readParcelable(NameValue.class.getClassLoader());
        PLATE = in.readParcelable(NameValue.class.getClassLoader());
        COMPANY = in.readParcelable(NameValue.class.getClassLoader());
        REMOVE_TEC = in.readParcelable(NameValue.class.getClassLoader());
        REGISTER_CRI = in.readParcelable(NameValue.class.getClassLoader());
        CALL_CRI = in.readParcelable(NameValue.class.getClassLoader());
        STATUS = in.readParcelable(NameValue.class.getClassLoader());
        FLOW = in.readParcelable(NameValue.class.getClassLoader());
        idFolio = in.readString();
        filterType = in.readString();
        dateAppointment = in.readParcelable(DateAppointment.class.getClassLoader());
        events = in.createTypedArrayList(Events.CREATOR);
        eventsLocation = in.readParcelable(Events.class.getClassLoader());
        reference = in.readString();
        date = in.readString();
        consecutive = in.readString();
    }

    /**
     * Android calls this static CREATOR to rebuild single instances and arrays from a Parcel, so
     * the field must keep this name and stay public static.
     */
    public static final Creator<HPHTransport> CREATOR = new Creator<HPHTransport>() {
        @Override
        public HPHTransport createFromParcel(Parcel in) {
            return new HPHTransport(in);
        }

        @Override
        public HPHTransport[] newArray(int size) {
            return new HPHTransport[size];
        }
    };

    public String getDATE_TRANSPORT() {
        return getValue(this.DATE_TRANSPORT);
    }

    /**
     * Like the other string setters, this always stores a new non-null wrapper, even when given
     * null. The getter then returns whatever that wrapper reports instead of falling back to the
     * empty-string default.
     */
    public void setDATE_TRANSPORT(String DATE_TRANSPORT) {
        this.DATE_TRANSPORT = setValue(DATE_TRANSPORT);
    }

    public String getARRIVAL_TEC() {
        return getValue(this.ARRIVAL_TEC);
    }

    public void setARRIVAL_TEC(String ARRIVAL_TEC) {
        this.ARRIVAL_TEC = setValue(ARRIVAL_TEC);
    }

    public String getSPF() {
        return getValue(this.SPF);
    }

    public void setSPF(String SPF) {
        this.SPF = setValue(SPF);
    }

    public String getPLATE() {
        return getValue(this.PLATE);
    }

    public void setPLATE(String PLATE) {
        this.PLATE = setValue(PLATE);
    }

    public String getCOMPANY() {
        return getValue(this.COMPANY);
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = setValue(COMPANY);
    }

    public String getREMOVE_TEC() {
        return getValue(this.REMOVE_TEC);
    }

    public void setREMOVE_TEC(String REMOVE_TEC) {
        this.REMOVE_TEC = setValue(REMOVE_TEC);
    }

    public String getREGISTER_CRI() {
        return getValue(this.REGISTER_CRI);
    }

    public void setREGISTER_CRI(String REGISTER_CRI) {
        this.REGISTER_CRI = setValue(REGISTER_CRI);
    }

    public String getCALL_CRI() {
        return getValue(this.CALL_CRI);
    }

    public void setCALL_CRI(String CALL_CRI) {
        this.CALL_CRI = setValue(CALL_CRI);
    }

    public String getSTATUS() {
        return getValue(this.STATUS);
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = setValue(STATUS);
    }

    public String getFLOW() {
        return getValue(this.FLOW);
    }

    public void setFLOW(String FLOW) {
        this.FLOW = setValue(FLOW);
    }

    /**
     * Recomputes the folio on every call by joining plate, company and SPF with no separator,
     * trimming only the two ends, and storing the result in idFolio before returning it. For
     * example, PLATE "ABC123 ", COMPANY "" and SPF "7" give "ABC123 7", and a field with no
     * wrapper adds nothing.
     */
    public String getIdFolio() {
        idFolio = getPLATE() + getCOMPANY() + getSPF();
        idFolio = idFolio.trim();
        return idFolio;
    }

    /**
     * Returns the stored filter value unchanged, and it stays null until setFilterType is called
     * or a parcel supplies it.
     */
    public String getFilterTypeString() {
        return filterType;
    }

    public void setFilterType(String filterType){
        this.filterType = filterType;
    }

    public void setCreatedFav(Date createdFav) {
        this.createdFav = createdFav;
    }

    public DateAppointment getDateAppointment() {
        return dateAppointment;
    }

    public void setDateAppointment(DateAppointment dateAppointment) {
        this.dateAppointment = dateAppointment;
    }

    public String getCompanyID() {
        return getValue(this.companyID);
    }

    public void setCompanyID(String companyID) {
        this.companyID = setValue(companyID);
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public Events getEventsLocation() {
        return eventsLocation;
    }

    public void setEvents(ArrayList<Events> events) {
        this.events = events;
    }

    public void setEventsLocation(Events eventsLocation) {
        this.eventsLocation = eventsLocation;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true only when the location event
     * exists and both its name and its detail hold at least one character.
     */
    public boolean isVisible() {
        return eventsLocation != null
                && !TextUtils.isEmpty(eventsLocation.getEventName())
                && !TextUtils.isEmpty(eventsLocation.getEventDetail());
    }

    /**
     * Calling getValue on a null wrapper throws NullPointerException, which is caught here so that
     * fields absent from the JSON read as "".
     */
    private String getValue(NameValue value) {
        String str = "";

        try {
            str = value.getValue();
        }catch (NullPointerException e){
            str = "";
        }

        return str;
    }

    /**
     * Wraps the given string in a new NameValue with only its value set.
     */
    private NameValue setValue(String value){
        NameValue str = new NameValue();
        str.setValue(value);
        return str;
    }

    /**
     * Returning 0 declares that no flattened member needs special handling such as a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(companyID, flags);
        dest.writeParcelable(DATE_TRANSPORT, flags);
        dest.writeParcelable(ARRIVAL_TEC, flags);
        dest.writeParcelable(SPF, flags);
        dest.writeParcelable(PLATE, flags);
        dest.writeParcelable(COMPANY, flags);
        dest.writeParcelable(REMOVE_TEC, flags);
        dest.writeParcelable(REGISTER_CRI, flags);
        dest.writeParcelable(CALL_CRI, flags);
        dest.writeParcelable(STATUS, flags);
        dest.writeParcelable(FLOW, flags);
        // Writes idFolio as it was last stored, and only a call to getIdFolio refreshes that
        // value.
        dest.writeString(idFolio);
        dest.writeString(filterType);
        dest.writeParcelable(dateAppointment, flags);
        // writeTypedList marks a null list distinctly, so createTypedArrayList in the constructor
        // restores null rather than an empty list.
        dest.writeTypedList(events);
        dest.writeParcelable(eventsLocation, flags);
        dest.writeString(reference);
        dest.writeString(date);
        dest.writeString(consecutive);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Sets the date that belongs with reference and consecutive. This is a separate field from
     * DATE_TRANSPORT, which getDATE_TRANSPORT reads.
     */
    public void setDateTransport(String date) {
        this.date = date;
    }

    public void setConsecutive(String consecutive) {
        this.consecutive = consecutive;
    }

    public String getReference() {
        return reference;
    }

    public String getDate() {
        return date;
    }

    public String getConsecutive() {
        return consecutive;
    }
}
