package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location (see LocationRequest): the updates come from
 * the device's GPS provider through Android's LocationManager.
 */
public class FusedLocationProviderClient {
    /** The listener that carries each callback's updates, kept so that they can be removed. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        LISTENERS.put(callback, listener);
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0, listener, looper);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            manager().removeUpdates(listener);
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
