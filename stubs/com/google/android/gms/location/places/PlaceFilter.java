/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 * The app passes none, which asks for all places.
 */
package com.google.android.gms.location.places;

public class PlaceFilter {
}
