/*
 * Stand-in for Google Play services location (play-services-location), whose client needs the
 * Play services app, which is not here; written for this app's callers.
 * Its clients ask Android's own LocationManager instead.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.location.LocationManager;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity.getSystemService(LocationManager.class));
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity.getSystemService(LocationManager.class));
    }
}
