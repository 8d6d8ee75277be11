/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 * The likely places, most likely first.
 */
package com.google.android.gms.location.places;

import java.util.Iterator;
import java.util.List;

public class PlaceLikelihoodBufferResponse implements Iterable<PlaceLikelihood> {
    private final List<PlaceLikelihood> likelihoods;

    PlaceLikelihoodBufferResponse(List<PlaceLikelihood> likelihoods) {
        this.likelihoods = likelihoods;
    }

    public int getCount() {
        return likelihoods.size();
    }

    public PlaceLikelihood get(int position) {
        return likelihoods.get(position);
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return likelihoods.iterator();
    }

    /** Nothing to free: the places are held in an ordinary list. */
    public void release() {
    }
}
