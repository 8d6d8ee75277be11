/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 * The app only creates it.
 */
package com.google.android.gms.location.places;

public class GeoDataClient {
}
