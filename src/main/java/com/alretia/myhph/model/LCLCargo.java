/*
 * Models one cargo container record read from JSON. Most of its values sit in NameValue wrappers
 * that the getters and setters expose as they are, and the weight sits in a VGMWeight. The display
 * helpers collect only non-empty values, join them, and return "" when nothing qualifies, except
 * getContainerLabel, which returns null. shouldShowInfo decides from the weight object whether
 * extra information applies. writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LCLCargo implements Parcelable {

    @SerializedName("REFERENCE")
    private NameValue reference;

    @SerializedName("CONSECUTIVE")
    private NameValue consecutive;

    @SerializedName("TRAFFIC")
    private NameValue traffic;

    @SerializedName("CONTAINER")
    private NameValue container;

    @SerializedName("STATUS")
    private NameValue status;

    @SerializedName("SIZES")
    private NameValue sizes;

    @SerializedName("TYPES")
    private NameValue types;

    @SerializedName("CARGO")
    private NameValue cargo;

    @SerializedName("VGM_WEIGHT")
    private VGMWeight vgmWeight;

    @SerializedName("CONTAINER_SERVICES")
    private ArrayList<ContainerServices> containerServices;

    @SerializedName("EVENTS")
    private ArrayList<Events> events;

    @SerializedName("EVENTS_LOCATION")
    private Events eventsLocation;

    @SerializedName("SEQUENTIAL")
    private NameValue sequential;

    /**
     * Getters and setters here pass the NameValue wrapper itself, so callers must handle null
     * wrappers, and a caller can change a shared wrapper in place through its setValue.
     */
    public NameValue getReference() {
        return reference;
    }

    public void setReference(NameValue reference) {
        this.reference = reference;
    }

    public NameValue getConsecutive() {
        return consecutive;
    }

    public void setConsecutive(NameValue consecutive) {
        this.consecutive = consecutive;
    }

    public NameValue getTraffic() {
        return traffic;
    }

    public void setTraffic(NameValue traffic) {
        this.traffic = traffic;
    }

    public NameValue getContainer() {
        return container;
    }

    public void setContainer(NameValue container) {
        this.container = container;
    }

    public NameValue getStatus() {
        return status;
    }

    public void setStatus(NameValue status) {
        this.status = status;
    }

    public NameValue getSizes() {
        return sizes;
    }

    public void setSizes(NameValue sizes) {
        this.sizes = sizes;
    }

    public NameValue getTypes() {
        return types;
    }

    public void setTypes(NameValue types) {
        this.types = types;
    }

    public NameValue getCargo() {
        return cargo;
    }

    public void setCargo(NameValue cargo) {
        this.cargo = cargo;
    }

    public VGMWeight getVgmWeight() {
        return vgmWeight;
    }

    public void setVgmWeight(VGMWeight vgmWeight) {
        this.vgmWeight = vgmWeight;
    }

    public ArrayList<ContainerServices> getContainerServices() {
        return containerServices;
    }

    public void setContainerServices(ArrayList<ContainerServices> containerServices) {
        this.containerServices = containerServices;
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Events> events) {
        this.events = events;
    }

    public Events getEventsLocation() {
        return eventsLocation;
    }

    public void setEventsLocation(Events eventsLocation) {
        this.eventsLocation = eventsLocation;
    }

    public NameValue getSequential() {
        return sequential;
    }

    public void setSequential(NameValue sequential) {
        this.sequential = sequential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order, with the two lists written as typed lists. The
     * constructor reads them back in this same order, so any new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.reference, flags);
        dest.writeParcelable(this.consecutive, flags);
        dest.writeParcelable(this.traffic, flags);
        dest.writeParcelable(this.container, flags);
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.sizes, flags);
        dest.writeParcelable(this.types, flags);
        dest.writeParcelable(this.cargo, flags);
        dest.writeParcelable(this.vgmWeight, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, not
        // into an empty list.
        dest.writeTypedList(this.containerServices);
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.eventsLocation, flags);
        dest.writeParcelable(this.sequential, flags);
    }

    public LCLCargo() {
    }

    /**
     * Mirrors writeToParcel step by step, and each readParcelable uses the class loader of the
     * type written at that position.
     */
    protected LCLCargo(Parcel in) {
        this.reference = in.readParcelable(NameValue.class.getClassLoader());
        this.consecutive = in.readParcelable(NameValue.class.getClassLoader());
        this.traffic = in.readParcelable(NameValue.class.getClassLoader());
        this.container = in.readParcelable(NameValue.class.getClassLoader());
        this.status = in.readParcelable(NameValue.class.getClassLoader());
        this.sizes = in.readParcelable(NameValue.class.getClassLoader());
        this.types = in.readParcelable(NameValue.class.getClassLoader());
        this.cargo = in.readParcelable(NameValue.class.getClassLoader());
        this.vgmWeight = in.readParcelable(VGMWeight.class.getClassLoader());
        this.containerServices = in.createTypedArrayList(ContainerServices.CREATOR);
        this.events = in.createTypedArrayList(Events.CREATOR);
        this.eventsLocation = in.readParcelable(Events.class.getClassLoader());
        this.sequential = in.readParcelable(NameValue.class.getClassLoader());
    }

    /**
     * Joins reference and sequential with "-", skipping any value that is null or empty. For
     * example, "R1" and "3" give "R1-3", "3" alone gives "3", and neither gives "".
     */
    public String getReferenceSequential(){
        ArrayList<String> strings = new ArrayList<>();

        if( reference != null && reference.getValue() != null && !TextUtils.isEmpty(reference.getValue()) ) {
            strings.add(reference.getValue());
        }

        if( sequential != null && sequential.getValue() != null && !TextUtils.isEmpty(sequential.getValue()) ) {
            strings.add(sequential.getValue());
        }

        return strings.size() > 0 ? TextUtils.join("-", strings) : "";
    }

    /**
     * Applies the same rule to sizes, types and cargo in that order. For example, "40", "HC" and
     * an empty cargo give "40-HC".
     */
    public String getSizeTypeCargo(){
        ArrayList<String> strings = new ArrayList<>();

        if( sizes != null && sizes.getValue() != null && !TextUtils.isEmpty(sizes.getValue()) ) {
            strings.add(sizes.getValue());
        }

        if( types != null && types.getValue() != null && !TextUtils.isEmpty(types.getValue()) ) {
            strings.add(types.getValue());
        }

        if( cargo != null && cargo.getValue() != null && !TextUtils.isEmpty(cargo.getValue()) ) {
            strings.add(cargo.getValue());
        }

        return strings.size() > 0 ? TextUtils.join("-", strings) : "";
    }

    /**
     * Joins the weight value and unit with a space behind a "VGM:" prefix. For example, "25000"
     * and "KG" give "VGM:25000 KG", a unit alone gives "VGM:KG", and neither gives "" with no
     * prefix.
     */
    public String getVGMWeight(){
        ArrayList<String> strings = new ArrayList<>();

        if( vgmWeight != null && vgmWeight.getValue() != null && !TextUtils.isEmpty(vgmWeight.getValue()) ) {
            strings.add(vgmWeight.getValue());
        }

        if( vgmWeight != null && vgmWeight.getUom() != null && !TextUtils.isEmpty(vgmWeight.getUom()) ) {
            strings.add(vgmWeight.getUom());
        }

        return strings.size() > 0 ? "VGM:" + TextUtils.join(" ", strings) : "";
    }

    /**
     * True only when the weight has a non-empty message, a non-empty value and a type equal to "C"
     * in either case. A missing weight or any null part gives false.
     */
    public boolean shouldShowInfo(){
        return vgmWeight != null
                && vgmWeight.getMessage() != null
                && !TextUtils.isEmpty(vgmWeight.getMessage())
                && vgmWeight.getValue() != null
                && !TextUtils.isEmpty(vgmWeight.getValue())
                && vgmWeight.getType() != null
                && vgmWeight.getType().equalsIgnoreCase("C");

    }

    /**
     * Returns the container value when it is non-empty and null otherwise, not "", so callers must
     * check for null before using it as text.
     */
    public String getContainerLabel(){
        return container != null
                && container.getValue() != null
                && !TextUtils.isEmpty(container.getValue()) ? container.getValue() : null;
    }

    /**
     * Android calls this static CREATOR to rebuild instances and arrays from a Parcel, which
     * requires this exact public static field.
     */
    public static final Creator<LCLCargo> CREATOR = new Creator<LCLCargo>() {
        @Override
        public LCLCargo createFromParcel(Parcel source) {
            return new LCLCargo(source);
        }

        @Override
        public LCLCargo[] newArray(int size) {
            return new LCLCargo[size];
        }
    };
}
