/*
 * Forwards each location batch from Play services location updates to the Splash screen, passing
 * on only the most recent fix.
 */
package com.alretia.myhph.utils

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import tng.actividades.Splash

class LocationCallbackSplash constructor(val splash: Splash) :
    LocationCallback() {

    override fun onLocationResult(location: LocationResult) {
        splash.newLocation(location.lastLocation)
    }
}
