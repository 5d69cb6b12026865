package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location settings check (see LocationRequest): the device
 * settings are Android's own here, so there is nothing to check.
 */
public class SettingsClient {

    public void checkLocationSettings(LocationSettingsRequest request) {
    }
}
