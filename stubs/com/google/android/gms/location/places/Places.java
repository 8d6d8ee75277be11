/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 */
package com.google.android.gms.location.places;

import android.app.Activity;

import com.google.android.gms.location.LocationServices;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Activity activity) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Activity activity) {
        return new PlaceDetectionClient(LocationServices.getFusedLocationProviderClient(activity));
    }
}
