/*
 * Shows the home screen's four buttons and, once the fine location permission is held, keeps
 * writing the device's position into SavePref. onCreate wires every button to onClick, which
 * starts the matching screen by view id. The location path has two entries: onCreate calls
 * saveLocation directly when the permission is already granted, and otherwise asks for it, so
 * onRequestPermissionsResult calls saveLocation after a grant. A refusal leaves the stored
 * position as it was.
 */
package com.gallanex.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gallanex.R;
import com.gallanex.Util.SavePref;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * The home screen: opens each top-level screen, and keeps the device's location in SavePref for
 * the screens that measure distances from it.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate before any location callback can run; the callback writes the position
     * through it.
     */
    SavePref savePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        savePref = new SavePref(this);
        findViewById(R.id.wave_finder).setOnClickListener(this);
        findViewById(R.id.region_selection).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.terms).setOnClickListener(this);
        // Only ACCESS_FINE_LOCATION is asked for, so the result handler reads just
        // grantResults[0].
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        } else {
            saveLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so nothing starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveLocation();
        }
    }

    /**
     * The lint warning is silenced because both callers reach this only with the permission
     * granted.
     */
    @SuppressWarnings("MissingPermission")
    private void saveLocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates keep arriving at high accuracy, and each one overwrites the saved latitude and
        // longitude, so SavePref holds the latest fix. Looper.myLooper() is the main looper here,
        // so the callback runs on the main thread.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                savePref.setLocation(location.getLatitude(), location.getLongitude());
            }
        }, Looper.myLooper());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wave_finder:
                startActivity(new Intent(this, WaveFinderActivity.class));
                break;
            case R.id.region_selection:
                startActivity(new Intent(this, RegionSelectionActivity.class));
                break;
            case R.id.report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.terms:
                startActivity(new Intent(this, TermActivity.class));
                break;
        }
    }
}
