/*
 * Nested message description inside Load: an option number, a size and a message text, filled by
 * Gson from JSON keys. It is Parcelable so it can travel embedded in a parcelled Load. The Parcel
 * constructor reads option, size, message in the same order writeToParcel writes them.
 */
package tng.modelo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class MessageType implements Parcelable {

    @SerializedName("Option")
    public Integer option;
    @SerializedName("size")
    public String size;
    @SerializedName("message")
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null option survives the round trip
        // instead of being forced into an int.
        dest.writeValue(this.option);
        dest.writeString(this.size);
        dest.writeString(this.message);
    }

    public Integer getOption() {
        return option;
    }

    public String getSize() {
        return size;
    }

    public String getMessage() {
        return message;
    }

    public  MessageType() {
    }

    protected MessageType(Parcel in) {
        // readValue returns the Integer or null that writeValue stored; the cast holds as long as
        // only an Integer or null is ever written here.
        this.option = (Integer) in.readValue(Integer.class.getClassLoader());
        this.size = in.readString();
        this.message = in.readString();
    }

    public static final Creator<MessageType> CREATOR = new Creator<MessageType>() {
        @Override
        public MessageType createFromParcel(Parcel source) {
            return new MessageType(source);
        }

        @Override
        public MessageType[] newArray(int size) {
            return new MessageType[size];
        }
    };
}
