/*
 * Describes one service attached to a container, decoded by Gson and held in Container2's typed
 * list. The name arrives under three keys, NAME, NAME_ES and NAME_EN, and the schedule, start, end
 * and state are kept as raw strings with no parsing. The parcel methods use an order that differs
 * from the field declarations: the three names first, then end, schedule, start and state.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContainerServices implements Parcelable {
    /**
     * The name fields are public, so code can read and write them directly as well as through the
     * accessors.
     */
    @SerializedName("NAME")
    public String name;
    @SerializedName("SERVICE_END")
    private String serviceEnd;
    @SerializedName("SERVICE_SCHEDULE")
    private String serviceSchedule;
    @SerializedName("SERVICE_START")
    private String serviceStart;
    @SerializedName("SERVICE_STATE")
    private String serviceState;
    @SerializedName("NAME_ES")
    public String nameES;
    @SerializedName("NAME_EN")
    public String nameEN;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the SERVICE_END text exactly as received; no date conversion happens in this class.
     */
    public String getServiceEnd() {
        return serviceEnd;
    }

    public void setServiceEnd(String serviceEnd) {
        this.serviceEnd = serviceEnd;
    }

    public String getServiceSchedule() {
        return serviceSchedule;
    }

    public void setServiceSchedule(String serviceSchedule) {
        this.serviceSchedule = serviceSchedule;
    }

    public String getServiceStart() {
        return serviceStart;
    }

    public void setServiceStart(String serviceStart) {
        this.serviceStart = serviceStart;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getNameES() {
        return nameES;
    }

    public void setNameES(String nameES) {
        this.nameES = nameES;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This is the parcel layout, and the Parcel constructor must read in the same order. If
     * serviceEnd were written before nameEN, for example, every later read would pick up the
     * neighbouring field's text.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.nameES);
        dest.writeString(this.nameEN);
        dest.writeString(this.serviceEnd);
        dest.writeString(this.serviceSchedule);
        dest.writeString(this.serviceStart);
        dest.writeString(this.serviceState);
    }

    public ContainerServices() {
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them; a null string round-trips as
     * null.
     */
    protected ContainerServices(Parcel in) {
        this.name = in.readString();
        this.nameES = in.readString();
        this.nameEN = in.readString();
        this.serviceEnd = in.readString();
        this.serviceSchedule = in.readString();
        this.serviceStart = in.readString();
        this.serviceState = in.readString();
    }

    /**
     * Container2 uses this through createTypedArrayList to rebuild each element of its services
     * list.
     */
    public static final Parcelable.Creator<ContainerServices> CREATOR = new Parcelable.Creator<ContainerServices>() {
        @Override
        public ContainerServices createFromParcel(Parcel source) {
            return new ContainerServices(source);
        }

        @Override
        public ContainerServices[] newArray(int size) {
            return new ContainerServices[size];
        }
    };

}
