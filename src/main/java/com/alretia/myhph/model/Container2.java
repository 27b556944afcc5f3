/*
 * Holds one container's record as Gson decodes it, where most fields arrive as NameValue wrappers
 * under the upper-case keys in the annotations, and lets the record pass between Android
 * components as a Parcelable. The string getters and setters unwrap and wrap those NameValue
 * objects through the private getValue and setValue helpers. The two date setters take a Date and
 * store text formatted by DateUtils, using the Context given to the one-argument constructor. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, and the Context
 * is not part of the parcel.
 */
package com.alretia.myhph.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.utils.DateUtils;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Date;

public class Container2 implements Parcelable {

    /**
     * Log tag used by getValue when a wrapped field is null.
     */
    private static final String TAG = "Container";

    /**
     * Plain int with no JSON key annotation. It starts at 0 unless a setter, Gson or a parcel
     * fills it, and it travels through the parcel as a bare int.
     */
    private int hayContainerServices = 0;

    @SerializedName("CONTAINER")
    private NameValue container;
    @SerializedName("CONSECUTIVO")
    private NameValue consecutivoEntrada;
    @SerializedName("TRAFFIC")
    private NameValue traffic;
    @SerializedName("STATUS")
    private NameValue status;
    /**
     * Gson accepts either "SIZES" or "SIZE" when reading, whichever the payload carries, and
     * writes "SIZES" on output.
     */
    @SerializedName(value = "SIZES", alternate = {"SIZE"})
    private NameValue sizes;
    /**
     * Same rule as sizes: "TYPES" or "TYPE" is accepted on input, and "TYPES" is used on output.
     */
    @SerializedName(value = "TYPES", alternate = {"TYPE"})
    private NameValue types;
    @SerializedName("CARGO")
    private NameValue cargo;
    @SerializedName("BOOKING")
    private NameValue booking;
    @SerializedName("ARRIVAL_DATE")
    private NameValue arrivalDate;
    @SerializedName("ARRIVAL_BY")
    private NameValue arrivalBy;
    @SerializedName("DEPARTURE_DATE")
    private NameValue departureDate;
    @SerializedName("REMOVE_BY")
    private NameValue removeBy;
    @SerializedName("REFERENCE")
    private NameValue reference;
    @SerializedName("PLATE")
    private NameValue plate;
    @SerializedName("VESSEL")
    private NameValue vessel;
    @SerializedName("STRIPPED_DATE")
    private NameValue strippedDate;
    @SerializedName("REQUEST_NUMBER")
    private NameValue requestNumber;
    /**
     * Has no JSON key annotation, so it is filled through setPreviousState or from a parcel.
     */
    private NameValue previousState;
    @SerializedName("CONTAINER_STATE")
    private NameValue containerState;
    @SerializedName("YARD")
    private NameValue yard;
    @SerializedName("VGM_WEIGHT")
    private VGMWeight vgmWeight;
    @SerializedName("CONTAINER_SERVICES")
    private ArrayList<ContainerServices> containerServices;
    @SerializedName("SEALS")
    private ArrayList<Seal> seals;
    @SerializedName("ORIGIN_CITY")
    private NameValue originCity;
    @SerializedName("EVENTS")
    private ArrayList<Events> events;
    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;
    /**
     * Kept as plain text, not as a NameValue; parseDate compares it with "TILH" to choose a date
     * format.
     */
    private String terminal;
    @SerializedName("REMOVE_TRANSPORT")
    private RemoveTransport removeTransport;
    @SerializedName("ARRIVAL_TRANSPORT")
    private ArrivalTransport arrivalTransport;
    @SerializedName("COMPANY_ID")
    private String companyId;
    @SerializedName("SERVICES_EXPRESS")
    private NameValue servicesExpress;
    @SerializedName("SEQUENTIAL")
    private NameValue sequential;


    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Container2> CREATOR = new Creator<Container2>() {
        @Override
        public Container2 createFromParcel(Parcel in) {
            return new Container2(in);
        }

        @Override
        public Container2[] newArray(int size) {
            return new Container2[size];
        }
    };

    /**
     * Read by setArrivalDate and setStrippedDate for DateUtils formatting. Only the one-argument
     * constructor sets it, and it is never parcelled, so objects built any other way, including by
     * createFromParcel, hold null here.
     */
    private Context context;

    /**
     * Leaves context null, so the date setters run without one.
     */
    public Container2() {
        // empty
    }

    public Container2(final Context context) {
        this.context = context;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each read consumes the next
     * slot, so moving one line on either side shifts every later field. For example,
     * hayContainerServices comes right after eventsLocation and before terminal, which matches the
     * write side rather than the field declarations. A list written as null comes back as null
     * from createTypedArrayList.
     */
    protected Container2(Parcel in) {
        container = in.readParcelable(NameValue.class.getClassLoader());
        consecutivoEntrada = in.readParcelable(NameValue.class.getClassLoader());
        traffic = in.readParcelable(NameValue.class.getClassLoader());
        status = in.readParcelable(NameValue.class.getClassLoader());
        sizes = in.readParcelable(NameValue.class.getClassLoader());
        types = in.readParcelable(NameValue.class.getClassLoader());
        cargo = in.readParcelable(NameValue.class.getClassLoader());
        booking = in.readParcelable(NameValue.class.getClassLoader());
        arrivalDate = in.readParcelable(NameValue.class.getClassLoader());
        arrivalBy = in.readParcelable(NameValue.class.getClassLoader());
        departureDate = in.readParcelable(NameValue.class.getClassLoader());
        removeBy = in.readParcelable(NameValue.class.getClassLoader());
        reference = in.readParcelable(NameValue.class.getClassLoader());
        plate = in.readParcelable(NameValue.class.getClassLoader());
        vessel = in.readParcelable(NameValue.class.getClassLoader());
        strippedDate = in.readParcelable(NameValue.class.getClassLoader());
        requestNumber = in.readParcelable(NameValue.class.getClassLoader());
        previousState = in.readParcelable(NameValue.class.getClassLoader());
        containerState = in.readParcelable(NameValue.class.getClassLoader());
        yard = in.readParcelable(NameValue.class.getClassLoader());
        vgmWeight = in.readParcelable(VGMWeight.class.getClassLoader());
        containerServices = in.createTypedArrayList(ContainerServices.CREATOR);
        seals = in.createTypedArrayList(Seal.CREATOR);
        originCity = in.readParcelable(NameValue.class.getClassLoader());
        events = in.createTypedArrayList(Events.CREATOR);
        eventsLocation = in.readParcelable(Events.class.getClassLoader());
        hayContainerServices = in.readInt();
        terminal = in.readString();
        companyId = in.readString();
        servicesExpress = in.readParcelable(NameValue.class.getClassLoader());
        sequential = in.readParcelable(NameValue.class.getClassLoader());
        removeTransport = in.readParcelable(RemoveTransport.class.getClassLoader());
        arrivalTransport = in.readParcelable(ArrivalTransport.class.getClassLoader());
    }

    /**
     * Mirror of the Parcel constructor; a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(container, flags);
        dest.writeParcelable(consecutivoEntrada, flags);
        dest.writeParcelable(traffic, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(sizes, flags);
        dest.writeParcelable(types, flags);
        dest.writeParcelable(cargo, flags);
        dest.writeParcelable(booking, flags);
        dest.writeParcelable(arrivalDate, flags);
        dest.writeParcelable(arrivalBy, flags);
        dest.writeParcelable(departureDate, flags);
        dest.writeParcelable(removeBy, flags);
        dest.writeParcelable(reference, flags);
        dest.writeParcelable(plate, flags);
        dest.writeParcelable(vessel, flags);
        dest.writeParcelable(strippedDate, flags);
        dest.writeParcelable(requestNumber, flags);
        dest.writeParcelable(previousState, flags);
        dest.writeParcelable(containerState, flags);
        dest.writeParcelable(yard, flags);
        dest.writeParcelable(vgmWeight, flags);
        // writeTypedList records the size first and then each element, so createTypedArrayList can
        // rebuild the list with ContainerServices.CREATOR.
        dest.writeTypedList(containerServices);
        dest.writeTypedList(seals);
        dest.writeParcelable(originCity, flags);
        dest.writeTypedList(events);
        dest.writeParcelable(eventsLocation, flags);
        dest.writeInt(hayContainerServices);
        dest.writeString(terminal);
        dest.writeString(companyId);
        dest.writeParcelable(servicesExpress, flags);
        dest.writeParcelable(sequential, flags);
        dest.writeParcelable(removeTransport, flags);
        dest.writeParcelable(arrivalTransport, flags);
    }

    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped text, or an empty string when the CONTAINER field is null (see
     * getValue).
     */
    public String getContainer() {
        return getValue(container);
    }

    /**
     * Replaces the whole wrapper with a new NameValue holding only this value, so nothing else
     * from the previous wrapper is carried over.
     */
    public void setContainer(String container) {
        this.container = setValue(container);
    }

    public String getTraffic() {
        return getValue(traffic);
    }

    public void setTraffic(String traffic) {
        this.traffic = setValue(traffic);
    }

    public String getStatus() {
        return getValue(status);
    }

    public void setStatus(String status) {
        this.status = setValue(status);
    }

    public String getSizes() {
        return getValue(sizes);
    }

    public void setSizes(String sizes) {
        this.sizes = setValue(sizes);
    }

    public String getTypes() {
        return getValue(types);
    }

    public void setTypes(String types) {
        this.types = setValue(types);
    }

    public String getCargo() {
        return getValue(cargo);
    }

    public void setCargo(String cargo) {
        this.cargo = setValue(cargo);
    }

    public String getBooking() {
        return getValue(booking);
    }

    public void setBooking(String booking) {
        this.booking = setValue(booking);
    }

    /**
     * Unlike most getters here, this returns the wrapper itself, which may be null, not its text.
     */
    public NameValue getArrivalDate() {
        return arrivalDate;
    }

    /**
     * Formats the date with DateUtils format 11 and the stored context, then keeps the resulting
     * text in a new NameValue. The value is held as text, not as a Date.
     */
    public void setArrivalDate(Date date) {
        arrivalDate = new NameValue();
        arrivalDate.setValue(DateUtils.dateToString(context, date, 11));
    }

    public String getArrivalBy() {
        return getValue(arrivalBy);
    }

    /**
     * Gives callers the raw wrapper when they need more than its text; it may be null.
     */
    public NameValue getArrivalByObject() {
        return arrivalBy;
    }

    public void setArrivalBy(String arrivalBy) {
        this.arrivalBy = setValue(arrivalBy);
    }

    /**
     * Stores the given wrapper as it is, whereas setArrivalBy always builds a new one from a
     * string.
     */
    public void setArrivalByObject(NameValue arrivalBy) {
        this.arrivalBy = arrivalBy;
    }

    public NameValue getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(NameValue departureDate) {
        this.departureDate = departureDate;
    }

    public String getRemoveBy() {
        return getValue(removeBy);
    }

    public NameValue getRemoveByObject() {
        return removeBy;
    }

    public void setRemoveBy(String removeBy) {
        this.removeBy = setValue(removeBy);
    }

    /**
     * Keeps the caller's wrapper itself, so later changes to that object show up here.
     */
    public void setRemoveByObject(NameValue removeBy) {
        this.removeBy = removeBy;
    }

    public String getReference() {
        return getValue(reference);
    }

    public void setReference(String reference) {
        this.reference = setValue(reference);
    }

    public String getPlate() {
        return getValue(plate);
    }

    public void setPlate(String plate) {
        this.plate = setValue(plate);
    }

    public String getVessel() {
        return getValue(vessel);
    }

    public void setVessel(String vessel) {
        this.vessel = setValue(vessel);
    }

    public NameValue getStrippedDate() {
        return strippedDate;
    }

    /**
     * Formats exactly like setArrivalDate: DateUtils format 11 with the stored context, wrapped in
     * a new NameValue.
     */
    public void setStrippedDate(Date strippedDate) {
        this.strippedDate = new NameValue();
        this.strippedDate.setValue(DateUtils.dateToString(context, strippedDate, 11));
    }

    public String getRequestNumber() {
        return getValue(requestNumber);
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = setValue(requestNumber);
    }

    public String getPreviousState() {
        return getValue(previousState);
    }

    public void setPreviousState(String previousState) {
        this.previousState = setValue(previousState);
    }

    public String getContainerState() {
        return getValue(containerState);
    }

    public void setContainerState(String containerState) {
        this.containerState = setValue(containerState);
    }

    public String getYard() {
        return getValue(yard);
    }

    public void setYard(String yard) {
        this.yard = setValue(yard);
    }

    public VGMWeight getVgmWeight() {
        return vgmWeight;
    }

    public void setVgmWeight(VGMWeight vgmWeight) {
        this.vgmWeight = vgmWeight;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this object.
     */
    public ArrayList<ContainerServices> getContainerServices() {
        return containerServices;
    }

    public void setContainerServices(ArrayList<ContainerServices> containerServices) {
        this.containerServices = containerServices;
    }

    public ArrayList<Seal> getSeals() {
        return seals;
    }

    public void setSeals(ArrayList<Seal> seals) {
        this.seals = seals;
    }

    public int getHayContainerServices() {
        return hayContainerServices;
    }

    public void setHayContainerServices(int hayContainerServices) {
        this.hayContainerServices = hayContainerServices;
    }

    public String getOriginCity() {
        return getValue(originCity);
    }

    public void setOriginCity(String originCity) {
        this.originCity = setValue(originCity);
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public NameValue getConsecutivoEntrada() {
        return consecutivoEntrada;
    }

    public void setConsecutivoEntrada(NameValue consecutivoEntrada) {
        this.consecutivoEntrada = consecutivoEntrada;
    }

    public NameValue getServicesExpress() {
        return servicesExpress;
    }

    public void setServicesExpress(NameValue servicesExpress) {
        this.servicesExpress = servicesExpress;
    }

    public NameValue getSequential() {
        return sequential;
    }

    public void setSequential(NameValue sequential) {
        this.sequential = sequential;
    }

    /**
     * Chooses format 3 when terminal equals "TILH" ignoring case, and 11 otherwise. It returns
     * null for a null or blank date before any parsing. For example, terminal "tilh" with date "
     * " returns null without calling DateUtils.
     */
    private Date parseDate(String date) {
        int format;
        if (terminal != null && terminal.equalsIgnoreCase("TILH")) {
            format = 3;
        } else {
            format = 11;
        }

        if (date == null || TextUtils.isEmpty(date.trim())) {
            return null;
        }
        return DateUtils.parseDateWithHour(date, format);
    }

    /**
     * Turns a null wrapper into an empty string: it catches the NullPointerException raised by the
     * call on the wrapper and logs at debug level. A non-null wrapper's value is returned as it
     * is. For example, getYard on an object whose payload had no YARD key returns "".
     */
    private String getValue(NameValue nameValue) {
        String value = "";
        try {
            value = nameValue.getValue();
        } catch (NullPointerException e) {
            Log.d(TAG, "Error al obtener el id del contenedor.");
        }
        return value;
    }

    /**
     * Always builds a new NameValue, even for a null value, so a field set this way is never null
     * afterwards.
     */
    private NameValue setValue(String value) {
        NameValue nameValue = new NameValue();
        nameValue.setValue(value);
        return nameValue;
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public Events getEventsLocation() {
        return eventsLocation;
    }

    /**
     * Stores the COMPANY_ID string, which writeToParcel also carries.
     */
    public void setcompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the object Gson decoded from "ARRIVAL_TRANSPORT"; it may be null when the key was
     * absent.
     */
    public ArrivalTransport getArrivalTransport() {
        return arrivalTransport;
    }

    public RemoveTransport getRemoveTransport() {
        return removeTransport;
    }


}
