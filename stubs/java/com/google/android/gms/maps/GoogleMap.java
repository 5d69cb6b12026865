package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Play services' map (see SupportMapFragment): it keeps the markers and the
 * camera that the app sets and writes them on the placeholder.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final StringBuilder markers = new StringBuilder();
    private String camera = "";

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        markers.append("Marker ").append(options.getTitle()).append(" at ").append(options.getPosition()).append('\n');
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = "Camera at " + update.latLng + ", zoom " + update.zoom;
        show();
    }

    private void show() {
        view.setText(markers + camera);
    }
}
