package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Google Play services' location entry point (see LocationRequest). */
public class LocationServices {

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
