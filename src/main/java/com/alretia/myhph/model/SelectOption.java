package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option of a selection list: its id and the label shown. Options are equal when their ids
 * are, so a parcelled copy still matches the original in a selection set.
 */
public class SelectOption implements Parcelable {

    private String id;
    private String label;

    public SelectOption(String id, String label) {
        this.id = id;
        this.label = label;
    }

    protected SelectOption(Parcel in) {
        id = in.readString();
        label = in.readString();
    }

    public static final Creator<SelectOption> CREATOR = new Creator<SelectOption>() {
        @Override
        public SelectOption createFromParcel(Parcel in) {
            return new SelectOption(in);
        }

        @Override
        public SelectOption[] newArray(int size) {
            return new SelectOption[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectOption)) return false;
        SelectOption other = (SelectOption) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
    }
}
