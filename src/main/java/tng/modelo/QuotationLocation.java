/*
 * Holds the single NAME value of a quotation's location. It carries that value between Android
 * components as a Parcelable that writes and reads one string.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current stage of a quotation (QUOTATION_LOCATION), matched by name against its movements.
 */
public class QuotationLocation implements Parcelable {

    @Expose
    @SerializedName("NAME")
    private String name;

    public QuotationLocation() {
    }

    /**
     * Restores the name that writeToParcel wrote; a name written as null comes back as null.
     */
    protected QuotationLocation(Parcel in) {
        name = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances, both alone and inside the typed lists or
     * readParcelable calls of the objects that contain one.
     */
    public static final Creator<QuotationLocation> CREATOR = new Creator<QuotationLocation>() {
        @Override
        public QuotationLocation createFromParcel(Parcel in) {
            return new QuotationLocation(in);
        }

        @Override
        public QuotationLocation[] newArray(int size) {
            return new QuotationLocation[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
