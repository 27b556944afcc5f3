/*
 * Models one event entry parsed from JSON: name, detail and type strings plus a ContentDetail and
 * a TransportDetail. It is parcelled as the three strings followed by the two nested Parcelables.
 * The protected Parcel constructor used by CREATOR reads them back in the same order.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Events implements Parcelable {


    @SerializedName("EVENT_NAME")
    private String eventName;

    @SerializedName("EVENT_DETAIL")
    private String eventDetail;

    @SerializedName("TYPE")
    private String type;

    /**
     * Filled from the nested JSON object CONTENT_DETAIL, which Gson maps onto ContentDetail's own
     * annotated fields.
     */
    @SerializedName("CONTENT_DETAIL")
    private ContentDetail contentDetail;

    @SerializedName("TRANSPORT_DETAIL")
    private TransportDetail transportDetail;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ContentDetail getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    public TransportDetail getTransportDetail() {
        return transportDetail;
    }

    public void setTransportDetail(TransportDetail transportDetail) {
        this.transportDetail = transportDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeString(this.eventDetail);
        dest.writeString(this.type);
        // writeParcelable records the nested class name before its data, so a null entry is
        // written as a marker and reads back as null.
        dest.writeParcelable(this.contentDetail, flags);
        dest.writeParcelable(this.transportDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This public no-arg constructor can be used by Gson or by callers; every field starts null.
     */
    public Events() {

    }

    protected Events(Parcel in) {
        this.eventName = in.readString();
        this.eventDetail = in.readString();
        this.type = in.readString();
        // Must follow the string reads, as in writeToParcel. Using each nested class's loader lets
        // its creator be located.
        this.contentDetail = in.readParcelable(ContentDetail.class.getClassLoader());
        this.transportDetail = in.readParcelable(TransportDetail.class.getClassLoader());
    }

    public static final Creator<Events> CREATOR = new Creator<Events>() {
        @Override
        public Events createFromParcel(Parcel source) {
            return new Events(source);
        }

        @Override
        public Events[] newArray(int size) {
            return new Events[size];
        }
    };
}
