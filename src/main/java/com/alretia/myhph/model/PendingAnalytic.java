package com.alretia.myhph.model;

/**
 * An analytics event waiting in the pend_analytics table to be sent, with the user it belongs to.
 */
public class PendingAnalytic {

    private String event;
    private String user;

    public PendingAnalytic(String event, String user) {
        this.event = event;
        this.user = user;
    }

    public String getEvent() {
        return event;
    }

    public String getUser() {
        return user;
    }
}
