/*
 * Stand-in for the Google Maps SDK (play-services-maps). The real map needs the Play services app
 * and Google's map servers, absent here, and never hands over a map. This one is a plain view that
 * keeps markers, camera, style and info windows and draws the markers on a plain background with
 * the Web Mercator projection. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, GoogleMap.clampZoom(zoom)));
    }

    /**
     * Fits the bounds in the map, less the padding on each side and the map's own padding.
     *
     * @throws IllegalStateException (when applied) if the map has not been laid out yet
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            int width = map.view.getWidth();
            int height = map.view.getHeight();
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                        + " Most likely, layout has not yet occured for the map view.");
            }
            return map.fit(bounds, width, height, padding, true);
        });
    }

    /** Fits the bounds in a box of the given size, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, width, height, padding, false));
    }
}
