/*
 * Stand-in for Google Play services location (play-services-location), whose client needs the
 * Play services app, which is not here; written for this app's callers.
 * An update request delivers the last known location once, if there is one; LocationManager
 * throws SecurityException when location permission is missing.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    /** Handler of each requested callback, to cancel a delivery still pending. */
    private final Map<LocationCallback, Handler> requests = new HashMap<>();

    FusedLocationProviderClient(LocationManager manager) {
        this.manager = manager;
    }

    /** The most recent last known location among the enabled providers, or null. */
    public Task<Location> getLastLocation() {
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return Tasks.forResult(last);
    }

    /** A new request for the same callback replaces the earlier one, as in the real client. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Location last = getLastLocation().getResult();
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper);
        requests.put(callback, handler);
        if (last != null) {
            handler.post(() -> callback.onLocationResult(new LocationResult(last)));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Handler handler = requests.remove(callback);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        return Tasks.forResult(null);
    }
}
