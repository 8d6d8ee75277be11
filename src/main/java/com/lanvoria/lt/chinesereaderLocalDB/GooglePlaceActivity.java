/*
 * Finds the device's likely current places through the Places detection client. It shows the most
 * likely place as the current location and up to five others in a list, then opens ScrabbleWord
 * with a GPS word set. onCreate checks location permission and starts detection. The asynchronous
 * result fills currentLoca and items, then openPlacesDialog hides the loading panel and binds the
 * list. Tapping a row, or calling the goToNext(View) handler, leads to the same word lookup and
 * finishes this activity.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GooglePlaceActivity extends MenuActivity {
    /**
     * Request code sent with the fine-location permission request.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 100;

    /**
     * Set by getLocationPermission when the permission is already held, or when the user grants
     * it; while it is false, getCurrentPlace only logs and asks again.
     */
    private boolean mLocationPermissionGranted;
    private GeoDataClient mGeoDataClient;
    private PlaceDetectionClient mPlaceDetectionClient;
    /**
     * Places after the most likely one, in the order the detection result returned them; the list
     * adapter shows them, indexed by row position.
     */
    private List <GoogleMapItems> items;
    /**
     * Most likely place; set by the detection callback and replaced by the tapped item on a list
     * click.
     */
    private GoogleMapItems currentLoca;
    /**
     * Caps how many places are read from the detection result, counting the current location, so
     * the list holds at most five rows.
     */
    private static final int M_MAX_ENTRIES = 6;
    private ListView listV;
    private MyGoogleItemAdapter adapter;



    private AdapterView.OnItemClickListener onClickListView = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            // Row position maps straight onto items because the adapter was built from that same
            // list.
            currentLoca = items.get(position);
            goToNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_place);
        items = new ArrayList <GoogleMapItems>();

        // Construct a GeoDataClient.
        mGeoDataClient = Places.getGeoDataClient(this);
        // Construct a PlaceDetectionClient.
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this);
        mLocationPermissionGranted = false;

        // Permission is checked before detection. If it is not yet granted, the request dialog is
        // shown and getCurrentPlace below only logs and asks again, because the flag is still
        // false; onRequestPermissionsResult starts detection once the user grants it.
        getLocationPermission();
        getCurrentPlace();
    }

    /**
     * Public with a single View parameter so it can serve as a click handler; it delegates to the
     * private overload.
     */
    public void goToNext(View view) {
        goToNext();
    }

    private void goToNext(){
        // Looks up the word set of the place's type code; a null result means no vocabulary, and
        // the user stays on this screen. Otherwise index 0 is passed as the root, and index 1 is a
        // comma-separated list split into an array, e.g. "a,b,c" gives three words.
        ArrayList<String> results = ScrabbleOperation.getGPSWordSet(getBaseContext(), currentLoca.getIntType());
        if(results == null) {
            Toast.makeText(getBaseContext(),"There is no vocabulary for this place type.",Toast.LENGTH_LONG).show();
        }else {
            Intent intent = new Intent(GooglePlaceActivity.this, ScrabbleWord.class);
            intent.putExtra("location", currentLoca.getIntType());
            intent.putExtra("dbreq", "gps");
            intent.putExtra("root", results.get(0));
            intent.putExtra("words", results.get(1).split(","));
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving ScrabbleWord does not
            // return here.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            getCurrentPlace();
        }
    }

    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            // The request is asynchronous, so the flag stays false for the rest of this onCreate
            // pass.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    private void getCurrentPlace(){
        if (mLocationPermissionGranted) {
            try {
                // A null filter asks for all place types. The call can throw SecurityException
                // when location permission is absent, hence the try block; the result arrives
                // later on the listener.
                Task<PlaceLikelihoodBufferResponse> placeResult = mPlaceDetectionClient.getCurrentPlace(null);
                placeResult.addOnCompleteListener
                        (new OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                            @Override
                            public void onComplete(@NonNull Task<PlaceLikelihoodBufferResponse> task) {
                                if (task.isSuccessful()) {
                                    PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
                                    boolean first = true;
                                    // maxEntries ends as the smaller of the result count and
                                    // M_MAX_ENTRIES: 10 likely places give 6, and 3 give 3.
                                    int maxEntries;
                                    if(likelyPlaces.getCount()<M_MAX_ENTRIES){
                                        maxEntries = likelyPlaces.getCount();
                                    }else{
                                        maxEntries = M_MAX_ENTRIES;
                                    }
                                    // i counts places read, including the first, so the loop stops
                                    // after maxEntries places: with 6 that is the current location
                                    // plus five list items.
                                    int i = 0;

                                    // the first (most likely) place becomes the current location, the rest go to the list
                                    for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                        if(first == false) {
                                            String name = (String) placeLikelihood.getPlace().getName();
                                            List <Integer> placeTypes = placeLikelihood.getPlace().getPlaceTypes();
                                            // Each place keeps a single type code, the first not
                                            // on the excluded list, together with its readable
                                            // name.
                                            int typeCode = getSinglePT(placeTypes);
                                            String type = convertPlaceType(typeCode);
                                            items.add(new GoogleMapItems(name,type,typeCode));
                                            i++;
                                            if(i > maxEntries-1) {
                                                break;
                                            }
                                        }else {
                                            first = false;
                                            String name = (String) placeLikelihood.getPlace().getName();
                                            List <Integer> placeTypes = placeLikelihood.getPlace().getPlaceTypes();
                                            int typeCode = getSinglePT(placeTypes);
                                            String type = convertPlaceType(typeCode);
                                            currentLoca = new GoogleMapItems(name,type,typeCode);
                                            i++;
                                            if(i > maxEntries-1) {
                                                break;
                                            }
                                        }
                                    }
                                    // Release frees the result buffer after names and types have
                                    // been copied out. The screen is filled only after the loop,
                                    // so it sees the complete items list.
                                    likelyPlaces.release();
                                    openPlacesDialog();
                                } else {
                                    // On failure the loading panel stays visible; a log line is
                                    // written and the user is told.
                                    Log.i("map","!!!" + task.getException());
                                    Toast.makeText(getBaseContext(),"No places could be found.",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            } catch(SecurityException e)  {
                Log.i("map","!!!" + e.getMessage());
            }
        } else {
            Log.i("map", "The user did not grant location permission.");
            // Without the permission a new request is shown, and detection is not retried from
            // here.
            getLocationPermission();
        }
    }

    // returns the first place type not in the excluded list, or -1
    private int getSinglePT (List <Integer> placeTypes){
        // Type codes that are never chosen as a place's single type.
        Integer[] badList = {1013,1009,1015,1016,1017,1021,1022,1023,1024,1025,1026,1027,1028,1029,1006,1005,1007,34,0};
        List fbList = Arrays.asList(badList);
        // Walks the types in the order Places returned them, so the first acceptable code wins.
        // For example, [34, 5] returns 5 because 34 is excluded, and a list holding only excluded
        // codes returns -1.
        for(int i = 0; i < placeTypes.size(); i++){
            if(!fbList.contains(placeTypes.get(i))){
                return placeTypes.get(i);
            }
        }

        return -1;

    }

    /**
     * size must be at least placeTypes.size(), or writing into results runs past the array.
     */
    private String[] getPlaceTypes (List <Integer> placeTypes,int size){
        String[] results = new String[size];
        int i = 0;
        for(int type : placeTypes){
            results[i] = convertPlaceType(type);
            i++;
        }
        return results;
    }

    // looks up the Place constant with this value and turns its name into readable text
    private String convertPlaceType(int type){
        // Scans Place's declared fields by reflection and matches the first int constant whose
        // value equals type.
        Field[] docFields = Place.class.getDeclaredFields();
        for (Field f : docFields) {
            if(f.getType() != int.class) {
                continue;
            }
            try {
                if(type == f.getInt(null)){
                    // Drops the first five characters, the TYPE_ prefix of Place's type constants,
                    // then turns underscores into spaces and lowercases the rest:
                    // TYPE_SHOPPING_MALL becomes "shopping mall".
                    String pString = f.getName().substring(5);
                    pString = pString.replaceAll("_"," ");
                    pString = pString.toLowerCase();
                    return pString;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // Reached for -1 from getSinglePT or for any code with no matching constant.
        return "unknown";
    }


    private void openPlacesDialog() {
        // Swaps the loading panel for the result layout once detection has finished.
        LinearLayout l = (LinearLayout)findViewById(R.id.loadingPanel);
        l.setVisibility(View.GONE);
        RelativeLayout r = (RelativeLayout)findViewById(R.id.locationResult);
        r.setVisibility(View.VISIBLE);


        // The detection callback sets currentLoca before calling this method, unless it found no
        // place at all: then it stands for an unknown place, which has no word set.
        if(currentLoca == null) currentLoca = new GoogleMapItems("unknown",convertPlaceType(-1),-1);
        String placeString="Place: "+currentLoca.getName()+"\n"+"Type: "+currentLoca.getType();
        TextView tv = (TextView)findViewById(R.id.currentLoca);
        tv.setText(placeString);

        listV =  (ListView)findViewById(R.id.itemsV);
        // The adapter wraps the items list itself, so row positions match the items indices the
        // click listener uses.
        adapter = new MyGoogleItemAdapter(items,this);
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(onClickListView);


    }
}
