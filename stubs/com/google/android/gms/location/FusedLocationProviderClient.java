/*
 * Stand-in for Google Play services' fused location API (play-services-location). The real
 * client talks to the Play services app, absent here, and never answers. This one is a device
 * whose position is the system property "myhph.location" ("lat,lng", e.g. "19.05,-104.31"); with
 * the property unset the device has no fix. Only the members the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String LOCATION_PROPERTY = "myhph.location";

    /** Registered callbacks, shared by every client like the one location service of a device. */
    private static final Map<LocationCallback, Updates> UPDATES = new HashMap<>();

    FusedLocationProviderClient() {
    }

    /** The device's position, or a null result when it has none. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(currentLocation());
    }

    /**
     * Delivers the device's position to the callback on the looper now and then every interval
     * of the request, until the callback is removed. Nothing is delivered while there is no fix.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Updates updates = new Updates(new Handler(looper), request.getInterval(), callback);
        synchronized (UPDATES) {
            Updates old = UPDATES.put(callback, updates);
            if (old != null) {
                old.stop();
            }
        }
        updates.handler.post(updates);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (UPDATES) {
            Updates old = UPDATES.remove(callback);
            if (old != null) {
                old.stop();
            }
        }
        return Tasks.forResult(null);
    }

    /** Parses the "lat,lng" setting; null when unset. */
    static Location currentLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static final class Updates implements Runnable {
        final Handler handler;
        final long interval;
        final LocationCallback callback;

        Updates(Handler handler, long interval, LocationCallback callback) {
            this.handler = handler;
            this.interval = interval;
            this.callback = callback;
        }

        @Override
        public void run() {
            Location location = currentLocation();
            if (location != null) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
            handler.postDelayed(this, interval);
        }

        void stop() {
            handler.removeCallbacks(this);
        }
    }
}
