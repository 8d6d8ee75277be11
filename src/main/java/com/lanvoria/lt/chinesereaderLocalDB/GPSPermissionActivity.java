/*
 * Screen with no layout that checks fine location permission and opens GPSActivity at once if it
 * is granted, otherwise asks for it and opens GPSActivity only when the user grants it. It
 * finishes after launching, so back navigation skips it.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class GPSPermissionActivity extends AppCompatActivity {
    private final int REQUEST_PERMISSION = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPermission();
    }

    private void checkPermission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
            gotoGPS();
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // Both branches send the same request; the rationale flag only decides whether a toast
        // appears first, and the toast is shown when the system reports a rationale is needed.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if(!shouldProvideRationale) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        } else {
            Toast.makeText(this, "Please allow the permission first.", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION){
            // An empty result array means the request was interrupted and is treated like a
            // denial; on denial the activity stays open showing only a toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                gotoGPS();
            } else {
                Toast.makeText(this, "Permission not allowed.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    private void gotoGPS() {
        //Jump out a new view
        Intent intent = new Intent(this, GPSActivity.class);
        startActivity(intent);
        //close current activity
        finish();
    }
}
