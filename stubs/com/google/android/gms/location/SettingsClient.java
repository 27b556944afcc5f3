/*
 * Stand-in for Google Play services' fused location API (play-services-location). The real
 * client talks to the Play services app, absent here, and never answers. This one is a device
 * whose position is the system property "myhph.location" ("lat,lng", e.g. "19.05,-104.31"); with
 * the property unset the device has no fix. Only the members the app calls.
 */
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    SettingsClient() {
    }

    /**
     * Always succeeds. The device has a GPS, which is usable when the device has a position.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean usable = FusedLocationProviderClient.currentLocation() != null;
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(true, usable)));
    }
}
