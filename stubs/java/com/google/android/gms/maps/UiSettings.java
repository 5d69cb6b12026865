package com.google.android.gms.maps;

/** Stand-in for Google Play services' map controls (see SupportMapFragment): the placeholder has none. */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
