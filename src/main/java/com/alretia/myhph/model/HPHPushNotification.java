/*
 * Carries one push notification: ids, application, terminal, type and event from JSON, plus local
 * state such as alert text, selection and read flags, dates and a timestamp. Only application,
 * event, ids, terminal, type, alert, update and timeStamp travel through a Parcel. writeToParcel
 * and the Parcel constructor behind CREATOR handle them in that order. Fields left out of the
 * Parcel get their initializer values on the receiving side.
 */
package com.alretia.myhph.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.Date;

public class HPHPushNotification implements Parcelable {

    /**
     * Both dates are set to the moment of construction, including construction from a Parcel,
     * because these fields are not parcelled.
     */
    private Date updateDate = new Date();
    private Date created = new Date();
    /**
     * This is a boxed Long starting at 0. writeToParcel unboxes it, so it must not be set to null
     * before parcelling.
     */
    private Long timeStamp = 0L;

    @SerializedName("ids")
    private ArrayList<String> ids ;

    @SerializedName("application")
    private String application;

    @SerializedName("terminal")
    private String terminal;

    @SerializedName("type")
    private String type;

    @SerializedName("event")
    private String event;

    private String alert;
    private boolean editable_selected;
    private String difTerminal;

    @SerializedName("IsUpdate")
    private String update;

    /**
     * Starts false and is not parcelled, so a notification rebuilt from a Parcel is always unread
     * until this flag is set.
     */
    private boolean notification_readed = false;

    public HPHPushNotification() {
    }

    /**
     * Reads in write order, which differs from declaration order: ids comes third. ids is created
     * first because readStringList fills an existing list, so after unparcelling ids is never
     * null. editable_selected, notification_readed and difTerminal are not read, so they keep
     * false, false and null.
     */
    public HPHPushNotification(Parcel in) {
        ids = new ArrayList<>();
        application = in.readString();
        event = in.readString();
        in.readStringList(ids);
        terminal = in.readString();
        type = in.readString();
        alert = in.readString();
        update = in.readString();
        timeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(application);
        dest.writeString(event);
        dest.writeStringList(ids);
        dest.writeString(terminal);
        dest.writeString(type);
        dest.writeString(alert);
        dest.writeString(update);
        dest.writeLong(timeStamp);
    }

    public static final Parcelable.Creator<HPHPushNotification> CREATOR = new Parcelable.Creator<HPHPushNotification>()
    {
        @Override
        public HPHPushNotification createFromParcel(Parcel source) {
            Log.d("HPHPushNotification", "Creating from parcel...");
            return new HPHPushNotification(source);
        }

        @Override
        public HPHPushNotification[] newArray(int size)
        {
            return new HPHPushNotification[size];
        }
    };

    public String getApplication() {
        return  application;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    /**
     * Creates the list on first use, so ids can be added to an object whose ids were never set or
     * deserialized.
     */
    public void addId(String id) {
        if(this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.add(id);
    }

    public String getTerminal() {
        return terminal;
    }

     public void setTerminal(String terminal) {
        this.terminal= terminal;
     }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setEditable_selected( boolean selected ){
        this.editable_selected=selected;
    }

    public boolean isEditable_selected(){
        return this.editable_selected;
    }

    public boolean isNotification_readed() {
        return notification_readed;
    }

    public void setNotification_readed(boolean notification_readed) {
        this.notification_readed = notification_readed;
    }

    public void setAlert(String alert ){
        this.alert=alert;
    }

    public String getAlert(){
        return this.alert;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getDifTerminal() {
        return difTerminal;
    }

    public void setDifTerminal(String difTerminal) {
        this.difTerminal = difTerminal;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
