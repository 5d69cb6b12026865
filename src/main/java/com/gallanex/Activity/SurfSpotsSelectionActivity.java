/*
 * Shows a list of surf spots handed over by the calling screen, ordered by distance from the
 * device, and opens a detail screen for the chosen spot. onCreate reads the spot, wind and swell
 * lists from the intent extras, then either asks for location permission or starts fused location
 * updates; onRequestPermissionsResult starts the same updates once permission is granted. Only the
 * first location fix does any work: it fills in each spot's distance, sorts the list and attaches
 * the inner adapter, which reads the same list field. onDestroy unregisters the callback that
 * startLocationUpdates stored.
 */
package com.gallanex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.WindData;
import com.gallanex.R;
import com.gallanex.Util.SavePref;
import com.gallanex.Util.Utils;
import com.gallanex.databinding.RowSurfSpotBinding;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SurfSpotsSelectionActivity extends AppCompatActivity {
    private LocationRequest mLocationRequest;
    private ProgressBar progressBar;
    /**
     * Replaced in onCreate by the intent extra, so it is null when the caller passed no
     * "surfSpotListFiltered" extra; onLocationChanged handles that the same way as an empty list.
     */
    private ArrayList<SurfSpotData> surfSpotListFiltered = new ArrayList<>();
    public SurfSpotsSelectionActivity context;
    SavePref savePref;
    /**
     * Both intervals are in milliseconds: updates are asked for about every 10 s but may arrive as
     * often as every 2 s.
     */
    private long UPDATE_INTERVAL = 10 * 1000; /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    /**
     * Zero means "no fix yet": onLocationChanged only processes a location while either coordinate
     * is still 0.
     */
    private double currentLatitude = 0, currentLongitude = 0;
    private ArrayList<WindData> windDataList = new ArrayList<>();
    private ArrayList<SwellData> swellDataList = new ArrayList<>();
    private RecyclerView rvSurfSpots;
    private TextView tvNoRecordFound;
    /**
     * Kept so onDestroy can remove the same callback instance that was registered; it stays null
     * if updates were never started.
     */
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surf_spots_selection);
        context = SurfSpotsSelectionActivity.this;
        savePref = new SavePref(context);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        if (surfSpotListFiltered != null) {
            surfSpotListFiltered.clear();
        }
        // Each list is null when its extra is absent; the wind and swell lists are not read here,
        // only forwarded to the detail screen.
        surfSpotListFiltered = getIntent().hasExtra("surfSpotListFiltered") ? getIntent().getParcelableArrayListExtra("surfSpotListFiltered") : null;
        windDataList = getIntent().hasExtra("windDataList") ? getIntent().getParcelableArrayListExtra("windDataList") : null;
        swellDataList = getIntent().hasExtra("swellDataList") ? getIntent().getParcelableArrayListExtra("swellDataList") : null;

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Updates start at once when fine or coarse location is already granted, or below Android
        // M; otherwise only coarse location is requested and onRequestPermissionsResult continues
        // from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SurfSpotsSelectionActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
        } else {
            startLocationUpdates();
        }
        // Looking these views up after startLocationUpdates works because the callback is
        // delivered through this thread's looper, so it cannot run before onCreate returns.
        rvSurfSpots = findViewById(R.id.rvSurfSpots);
        tvNoRecordFound = findViewById(R.id.tvNoRecordFound);
    }

    protected void startLocationUpdates() {
        // Create the location request to start receiving updates
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // Only starts the settings check; no listener is attached, so the code below does not wait
        // for its outcome.
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // Checked again because this method is also reached from onRequestPermissionsResult; with
        // neither permission the spinner is hidden and no list is ever built.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The callback is stored in the field while it is registered; from onCreate or the
        // permission callback Looper.myLooper() is the main looper, so onLocationChanged runs on
        // the UI thread and may update views.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        onLocationChanged(locationResult.getLastLocation());
                    }
                },
                Looper.myLooper());
    }

    @Override
    protected void onDestroy() {
        // The updates would otherwise go on, and keep this screen, after it is left.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not compared and only the first result is checked; a denial or a
        // cancelled dialog, which gives empty results, just hides the spinner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("LongLogTag")
    public void onLocationChanged(Location location) {
        Log.e("Current latitude: ", "" + location.getLatitude());
        Log.e("Current longitude: ", "" + location.getLongitude());
        // After the first fix sets both coordinates, later updates only log. A fix lying exactly
        // on the equator or the prime meridian leaves a coordinate at 0, so the next fix is
        // processed again.
        if (currentLatitude == 0 || currentLongitude == 0) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            if (surfSpotListFiltered != null) {
                for (int i = 0; i < surfSpotListFiltered.size(); i++) {
                    // Current position goes first, then the spot's; the stored distance is what
                    // each row later shows next to the km label.
                    surfSpotListFiltered.get(i).setDistance(Utils.getDistance(location.getLatitude(),
                            location.getLongitude(), surfSpotListFiltered.get(i).getLatitude(),
                            surfSpotListFiltered.get(i).getLongitude()));
                }
            }
            progressBar.setVisibility(View.GONE);
            if (surfSpotListFiltered != null) {
                if (surfSpotListFiltered.size() > 0) {
                    // Nearest first, comparing distances truncated to whole numbers: 3.9 and 3.1
                    // both compare as 3, so their input order is kept because Collections.sort is
                    // stable.
                    Collections.sort(surfSpotListFiltered, new Comparator<SurfSpotData>() {
                        @Override
                        public int compare(SurfSpotData o1, SurfSpotData o2) {
                            return Integer.valueOf((int) o1.getDistance()).compareTo(Integer.valueOf((int) o2.getDistance()));
                        }
                    });
                    // The adapter is created only here, after sorting, so it binds rows in their
                    // final order.
                    rvSurfSpots.setLayoutManager(new LinearLayoutManager(this));
                    rvSurfSpots.setHasFixedSize(true);
                    rvSurfSpots.setAdapter(new SurfSpotsAdapter());
                    tvNoRecordFound.setVisibility(View.GONE);
                    rvSurfSpots.setVisibility(View.VISIBLE);
                } else {
                    tvNoRecordFound.setVisibility(View.VISIBLE);
                    rvSurfSpots.setVisibility(View.GONE);
                }
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                rvSurfSpots.setVisibility(View.GONE);
            }

            if (surfSpotListFiltered != null) {
                Log.e("surfSpotListFiltered.size()", "" + surfSpotListFiltered.size());
            }
        }
    }

    /**
     * Binds rows straight from the outer list field, so it is only attached once that list is
     * known to be non-null and non-empty.
     */
    class SurfSpotsAdapter extends RecyclerView.Adapter<SurfSpotsAdapter.MyViewHolder> {
        private LayoutInflater layoutInflater;

        @Override
        public SurfSpotsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Created from the first parent's context and reused for every later row.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(parent.getContext());
            }
            RowSurfSpotBinding rowSurfSpotBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_surf_spot, parent, false);
            return new SurfSpotsAdapter.MyViewHolder(rowSurfSpotBinding);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(SurfSpotsAdapter.MyViewHolder holder, final int position) {
            holder.binder.tvSurfSpot.setText(surfSpotListFiltered.get(position).getSurf_spot_name());
            // Shows the raw distance value, a space and the localized km string, e.g. a distance
            // of 12.5 shows as 12.5 followed by that string.
            holder.binder.tvDistance.setText(String.valueOf(surfSpotListFiltered.get(position).getDistance()) + " " + getString(R.string.km));
            holder.binder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //open activity for surf spot details
                    startActivity(new Intent(SurfSpotsSelectionActivity.this, SurfSportDetailActivity.class).putExtra("SurfSpotData", surfSpotListFiltered.get(position)).putExtra("windDataList", windDataList).putExtra("swellDataList", swellDataList).putExtra("swellEntryIndex", getIntent().getIntExtra("swellEntryIndex", 0)).putExtra("regionData", getIntent().getSerializableExtra("regionData")).putExtra("beach_name", "Column Beach"));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Needs no null check, since the adapter exists only after the list was checked to be
            // non-null.
            return surfSpotListFiltered.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private RowSurfSpotBinding binder;

            public MyViewHolder(RowSurfSpotBinding binder) {
                super(binder.getRoot());
                this.binder = binder;
            }
        }
    }
}
