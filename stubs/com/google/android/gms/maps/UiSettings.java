/*
 * Stand-in for the Google Maps SDK (play-services-maps). The real map needs the Play services app
 * and Google's map servers, absent here, and never hands over a map. This one is a plain view that
 * keeps markers, camera, style and info windows and draws the markers on a plain background with
 * the Web Mercator projection. Only the members the app calls.
 */
package com.google.android.gms.maps;

/**
 * The map's on-screen controls. This map draws none of them, so the switches are only kept.
 */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;
    private boolean compassEnabled = true;
    private boolean indoorLevelPickerEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
