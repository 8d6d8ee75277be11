/*
 * Stand-in for Google Play services location (play-services-location), whose client needs the
 * Play services app, which is not here; written for this app's callers.
 * An update request delivers the last known location first, if there is one, then the
 * LocationManager's updates of the enabled providers until it is removed, leaving out the passive
 * provider, which repeats the others' fixes, so that each fix is reported once; LocationManager
 * throws SecurityException when location permission is missing.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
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
    /** LocationManager listener of each requested callback. */
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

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
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        listeners.put(callback, listener);
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, listener, looper);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Handler handler = requests.remove(callback);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
