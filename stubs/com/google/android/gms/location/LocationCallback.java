/*
 * Stand-in for Google Play services location (play-services-location), whose client needs the
 * Play services app, which is not here; written for this app's callers.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
