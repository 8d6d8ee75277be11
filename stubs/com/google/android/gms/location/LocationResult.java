/*
 * Stand-in for Google Play services location (play-services-location), whose client needs the
 * Play services app, which is not here; written for this app's callers.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
