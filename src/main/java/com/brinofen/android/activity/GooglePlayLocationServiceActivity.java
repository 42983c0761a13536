/*
 * Control runs from onCreate either through the system permission dialog, whose answer lands in
 * onRequestPermissionsResult, or straight on, and both paths meet in requestLastLocation. That
 * method asks the fused provider for its cached location and hangs a completion listener on the
 * returned task, which calls the subclass's onLocationCallback. The Location in the task is never
 * handed on, so the callback only signals that the request is over.
 */
package com.brinofen.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Asks Google Play services' fused location provider for the last known location, after asking for
 * the location permission where the platform needs it. onLocationCallback runs once per request
 * when the answer arrives, whether a location was found or not.
 */
public abstract class GooglePlayLocationServiceActivity extends ActivityWithHelperMethods {

    /**
     * Request code matched in onRequestPermissionsResult; answers carrying any other code go only
     * to super.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both answers arrive later on the main thread, so a subclass's onCreate has finished
        // before onLocationCallback runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            // Permission already held: no dialog is shown, so the provider is asked at once.
            requestLastLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or not, the provider is asked: a refusal only ends without a location.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            requestLastLocation();
        }
    }

    private void requestLastLocation() {
        // The application context: a client made on an Activity may never answer.
        LocationServices.getFusedLocationProviderClient(getApplicationContext()).getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // The task's result is not read, so a failed task, a null location and a
                        // found one all lead to this same call.
                        onLocationCallback();
                    }
                });
    }

    /**
     * Called on the main thread once the location request has completed, found or not.
     */
    public abstract void onLocationCallback();
}
