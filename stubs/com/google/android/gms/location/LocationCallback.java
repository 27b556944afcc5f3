/*
 * Stand-in for Google Play services' fused location API (play-services-location). The real
 * client talks to the Play services app, absent here, and never answers. This one is a device
 * whose position is the system property "myhph.location" ("lat,lng", e.g. "19.05,-104.31"); with
 * the property unset the device has no fix. Only the members the app calls.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
