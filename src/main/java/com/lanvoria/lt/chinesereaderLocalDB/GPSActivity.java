/*
 * Gets a single device location fix and then hands off to GooglePlaceActivity. onCreate builds the
 * callback, a location request and a settings request from it, then starts updates: the settings
 * check runs first, and updates are requested from the fused provider only on success and with a
 * location permission held. The first non-null result stops updates, opens GooglePlaceActivity and
 * finishes this screen. onPause stops and onResume restarts updates, so they run only while the
 * screen is in front, with requestingLocationUpdates shared between the start and stop paths.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.util.Date;

public class GPSActivity extends MenuActivity{
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    private Location location;
    /**
     * Selects the accuracy level in createLocationRequest and must be set before that call, which
     * is why onCreate assigns it first.
     */
    private int priority = 0;
    private TextView gpsMsger;
    private String textLog;
    private String lastUpdateTime;
    /**
     * Boxed Boolean, null until startLocationUpdates first runs; onCreate always calls that before
     * any pause can reach stopLocationUpdates, so the unboxing there sees a value.
     */
    private Boolean requestingLocationUpdates;
    /**
     * Request code sent with the settings resolution dialog so its result can be matched when it
     * returns.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        //instant current location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        priority = 0;
        // Order matters: the callback and location request must exist before the settings request
        // is built from the request and before updates are started with both.
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
        startLocationUpdates();
    }

    // Callback: once a location is found, stop updates and open GooglePlaceActivity
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                location = locationResult.getLastLocation();
                // Records the local time of this result as text.
                lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                // A null last location leaves updates running so the next result is tried; the
                // first real fix ends this screen, and finish keeps the user from coming back to
                // it.
                if(location != null) {
                    stopLocationUpdates();
                    Intent googlePlace = new Intent(getBaseContext(), GooglePlaceActivity.class);
                    startActivity(googlePlace);
                    finish();
                }
            }
        };
    }

    private void updateLocationUI() {
        if (location != null) {
            String[] msg = {"Latitude","Longitude","Accuracy","Altitude","Speed","Bearing"};
            double[] val = {location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getAltitude(), location.getSpeed(), location.getBearing()};
            StringBuilder sb = new StringBuilder();
            sb.append("---------- UpdateLocation ---------- \n");
            for(int i = 0; i < msg.length; i++){
                sb.append(msg[i]).append(" = ").append(String.valueOf(val[i])).append("\n");
            }
            sb.append("Time").append(" = ").append(lastUpdateTime).append("\n");
            textLog += sb;
            gpsMsger.setText(textLog);
        }

    }

    // priority 0..2 selects high accuracy, balanced, low power; anything else no power
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // onCreate sets priority to 0, so the high-accuracy branch is the one taken.
        if (priority == 0) {
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else if (priority == 1) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        } else if (priority == 2){
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        } else {
            locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
        }
        // Asks for a fix every 10 s but accepts results as often as every 5 s when other clients
        // produce them.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private void startLocationUpdates() {
        // Asynchronous: the listeners run later on this activity's thread and are dropped once the
        // activity stops, so code after this call never sees the settings result.
        settingsClient
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i("debug", "All location settings are satisfied.");
                        // With neither fine nor coarse permission granted, nothing is requested
                        // and no prompt is shown; GPSPermissionActivity only opens this screen
                        // once fine location has been granted.
                        if (ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Looper.myLooper() is the main looper here, so onLocationResult runs on
                        // the UI thread and may start activities directly.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Settings failures arrive as ApiException, whose status code picks the
                        // branch; other codes fall through with no action.
                        int statusCode = ((ApiException)e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("debug", "Location settings are not satisfied. Attempting to upgrade "+"location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Shows the system dialog asking the user to turn location on;
                                    // the answer returns to this activity with
                                    // REQUEST_CHECK_SETTINGS.
                                    rae.startResolutionForResult(GPSActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("debug", "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +"fixed here. Fix in Settings.";
                                Log.e("debug", errorMessage);
                                Toast.makeText(GPSActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                // Runs after the synchronous assignment below, so it overrides
                                // that true and makes a later stopLocationUpdates do nothing.
                                requestingLocationUpdates = false;
                        }

                    }
                });

        // Set as soon as the check is scheduled, before its outcome is known, so
        // stopLocationUpdates attempts removal even while the settings check is still pending.
        requestingLocationUpdates = true;

    }

    private void stopLocationUpdates() {
        // Skips removal when the flag is false, as after an unfixable settings failure or a
        // completed removal.
        if (!requestingLocationUpdates) {
            Log.d("debug", "stopLocationUpdates: updates never requested, no-op.");
            return;
        }

        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The flag clears only once removal completes, so a second stop issued before
                    // then calls removeLocationUpdates again.
                    requestingLocationUpdates = false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause and restarting on resume keeps updates from running in the background;
        // onResume also follows onCreate at launch, so startLocationUpdates runs from both.
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }


}
