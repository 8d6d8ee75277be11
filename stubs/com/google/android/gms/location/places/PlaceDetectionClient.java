/*
 * Stand-in for Google Play services places (play-services-places), which is not served; written
 * for this app's callers.
 * Ranks the places of places.txt beside it by distance from the device's last known location,
 * nearest first, with likelihoods that fall with distance and sum to 1.
 */
package com.google.android.gms.location.places;

import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlaceDetectionClient {
    /** CommonStatusCodes.ERROR, for when there is no location to start from. */
    private static final int ERROR = 13;
    /** Distance at which a place weighs half as much as one right here. */
    private static final double HALF_WEIGHT_METRES = 500;

    private final FusedLocationProviderClient locationClient;

    PlaceDetectionClient(FusedLocationProviderClient locationClient) {
        this.locationClient = locationClient;
    }

    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(PlaceFilter filter) {
        Location here = locationClient.getLastLocation().getResult();
        if (here == null) {
            return Tasks.forException(new ApiException(ERROR));
        }
        Map<Place, Double> weights = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlaceDetectionClient.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            // name,latitude,longitude,type,type...
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split(",");
                List<Integer> types = new ArrayList<>();
                for (int i = 3; i < fields.length; i++) {
                    types.add(Integer.valueOf(fields[i].trim()));
                }
                float[] metres = new float[1];
                Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                        Double.parseDouble(fields[1]), Double.parseDouble(fields[2]), metres);
                weights.put(new Place(fields[0], types), 1 / (1 + metres[0] / HALF_WEIGHT_METRES));
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        double total = weights.values().stream().mapToDouble(Double::doubleValue).sum();
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        weights.forEach((place, weight) -> likelihoods.add(new PlaceLikelihood(place, (float) (weight / total))));
        likelihoods.sort((a, b) -> Float.compare(b.getLikelihood(), a.getLikelihood()));
        return Tasks.forResult(new PlaceLikelihoodBufferResponse(likelihoods));
    }
}
