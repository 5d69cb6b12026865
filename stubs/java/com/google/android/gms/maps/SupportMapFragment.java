package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Google Play services' map fragment, a renderer this host lacks: a plain
 * placeholder that writes out the markers and the camera that the app sets on its map.
 */
public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFF9CC9D9);
        view.setGravity(Gravity.CENTER);
        view.setText("Map");
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(new GoogleMap((TextView) getView()));
    }
}
