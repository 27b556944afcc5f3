/*
 * Stand-in for Google Play services' fused location API (play-services-location). The real
 * client talks to the Play services app, absent here, and never answers. This one is a device
 * whose position is the system property "myhph.location" ("lat,lng", e.g. "19.05,-104.31"); with
 * the property unset the device has no fix. Only the members the app calls.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Defaults of the real class: one hour, high accuracy. */
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = PRIORITY_HIGH_ACCURACY;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
