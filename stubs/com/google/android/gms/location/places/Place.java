/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 * The app turns a type code into text by finding the int field of that value here, so the only
 * int fields are the TYPE_ constants: those of places.txt and a few of the app's excluded ones.
 */
package com.google.android.gms.location.places;

import java.util.List;

public class Place {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_BOOK_STORE = 12;
    public static final int TYPE_CAFE = 15;
    public static final int TYPE_ESTABLISHMENT = 34;
    public static final int TYPE_LIBRARY = 55;
    public static final int TYPE_MUSEUM = 66;
    public static final int TYPE_PARK = 69;
    public static final int TYPE_RESTAURANT = 79;
    public static final int TYPE_SHOPPING_MALL = 84;
    public static final int TYPE_TRAIN_STATION = 92;
    public static final int TYPE_UNIVERSITY = 94;
    public static final int TYPE_COUNTRY = 1005;
    public static final int TYPE_LOCALITY = 1009;
    public static final int TYPE_POINT_OF_INTEREST = 1013;

    private final String name;
    private final List<Integer> placeTypes;

    Place(String name, List<Integer> placeTypes) {
        this.name = name;
        this.placeTypes = placeTypes;
    }

    public CharSequence getName() {
        return name;
    }

    public List<Integer> getPlaceTypes() {
        return placeTypes;
    }
}
