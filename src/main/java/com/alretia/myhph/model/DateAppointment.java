/*
 * Holds the DATE_APPOINTMENT block as an object with no fields, so a parent model can still hold
 * and parcel it.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Appointment date block (DATE_APPOINTMENT) of a transport. The app reads none of its values.
 */
public class DateAppointment implements Parcelable {

    public DateAppointment() {
    }

    protected DateAppointment(Parcel in) {
    }

    public static final Creator<DateAppointment> CREATOR = new Creator<DateAppointment>() {
        @Override
        public DateAppointment createFromParcel(Parcel in) {
            return new DateAppointment(in);
        }

        @Override
        public DateAppointment[] newArray(int size) {
            return new DateAppointment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing; a field added later must be
     * written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
