package com.google.android.gms.maps;

/** Stand-in for Google Play services' map callback (see SupportMapFragment). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
