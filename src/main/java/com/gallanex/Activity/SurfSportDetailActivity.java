/*
 * Shows one surf spot in detail: a header image, a map marker and a two-page ViewPager of
 * SurfDetailsFragment pages. Intent extras supply the spot, the wind and swell lists and a swell
 * entry index. onCreate requests today's tide graph for the spot's forecast id. On success it
 * stores the TideData, picks the wind and swell entries whose location id matches the spot, sets
 * the title and attaches the pager adapter, whose fragments receive those fields. The arrow
 * buttons and the page listener keep the left and right arrows in step with the page, and the
 * direction button opens the spot in Google Maps.
 */
package com.gallanex.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.TideData;
import com.gallanex.Models.WindData;
import com.gallanex.R;
import com.gallanex.Util.SavePref;
import com.gallanex.Util.Utils;
import com.gallanex.fragment.SurfDetailsFragment;
import com.gallanex.webservice.Retrofit;
import com.gallanex.webservice.WillyCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the direction button and as the map-ready callback for the
 * map fragment.
 */
public class SurfSportDetailActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    public String spot_lat;
    public String spot_long;
    ImageView beach_image;
    Context context;
    ImageView direction;
    private ImageView back, ivLeft, ivRight;
    private RecyclerView recyclerView;
    private TextView title;
    private ViewPager viewpager;
    /**
     * Start empty so that the matching loops in the tide callback run zero times when the intent
     * carries no list.
     */
    private ArrayList<WindData> windDataList = new ArrayList<>();
    private ArrayList<SwellData> swellDataList = new ArrayList<>();
    /**
     * Filled in the tide callback before the pager adapter exists; each stays null when no list
     * entry matches the spot.
     */
    private WindData windData;
    private SwellData swellData;
    private TideData tideData;
    private ProgressBar progressBar;
    private Context me;

    private SurfSpotData surfSpotData;
    /**
     * Passed unchanged to every SurfDetailsFragment the pager creates.
     */
    private int swellEntryIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surf_sport_detail);
        me = this;
        savePref = new SavePref(this);

        beach_image = findViewById(R.id.beach_image);
        viewpager = findViewById(R.id.viewpager);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        title = findViewById(R.id.title);
        progressBar = findViewById(R.id.progress_bar);

        // Every extra is optional. A missing spot becomes null, missing lists stay empty, and
        // swellEntryIndex falls back to 0.
        surfSpotData = getIntent().hasExtra("SurfSpotData") ?
                getIntent().getParcelableExtra("SurfSpotData") : null;
        windDataList = getIntent().hasExtra("windDataList") ?
                getIntent().getParcelableArrayListExtra("windDataList") : windDataList;
        swellDataList = getIntent().hasExtra("swellDataList") ?
                getIntent().getParcelableArrayListExtra("swellDataList") : swellDataList;
        swellEntryIndex = getIntent().hasExtra("swellEntryIndex") ?
                getIntent().getIntExtra("swellEntryIndex", 0) : 0;

        // Without a spot no tide request is made, so the pager never gets an adapter and the title
        // is not set.
        if (surfSpotData != null)
            getSpotTideData(surfSpotData.getWillyWeather_forecast_id());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // There are only two pages: page 0 hides the left arrow and page 1 hides the right
                // one.
                switch (position) {
                    case 0:
                        ivLeft.setVisibility(View.GONE);
                        ivRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivLeft.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page lets onPageSelected update the arrows.
                viewpager.setCurrentItem(0);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });

        direction = findViewById(R.id.direction);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        current_lat = savePref.getlatitude();
        current_long = savePref.getlongitute();
        // Both may be null when the extra is missing; beach_name later becomes the map marker's
        // title.
        image = getIntent().getStringExtra("image");
        beach_name = getIntent().getStringExtra("beach_name");


        // Glide shows a placeholder while loading and falls back to sunshine_beach on error,
        // loading at a fixed 500x500 with no animation. A missing or empty image URL uses the same
        // fallback drawable directly.
        if (image != null && !image.equals("")) {
            Glide.with(this)
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .placeholder(R.drawable.img)
                                    .error(R.drawable.sunshine_beach)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .override(500, 500)
                                    .dontAnimate()
                    )
                    .load(image).into(beach_image);
        } else {
            beach_image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sunshine_beach));
        }
        direction.setOnClickListener(this);
        // Runs after the views exist; the map loads asynchronously and calls onMapReady when done.
        setUpUI();
    }

    /* get the tides of the selected location */
    private void getSpotTideData(String id) {
        try {
            // Shown before the request and hidden again on success, on failure and when setting up
            // the request throws.
            progressBar.setVisibility(View.VISIBLE);

            // Asks for the tides forecast graph for one day, starting at the date from
            // Utils.getCurrentDateAu().
            Retrofit.with(me)
                    .setAPI("https://api.willyweather.com.au/v2/YOUR_WILLYWEATHER_API_KEY/locations/" + id + "/weather.json?" +
                            "forecastGraphs=tides" +
                            "&days=1" +
                            "&startDate=" + Utils.getCurrentDateAu())
                    .setCallBackListener(new WillyCallback(me) {
                        @Override
                        protected void onSuccess(int requestCode, JSONObject data) throws JSONException {
                            Gson gson = new Gson();
                            // The whole response object is mapped onto TideData.
                            tideData = gson.fromJson(data.toString(), new TypeToken<TideData>() {
                            }.getType());

                            // A linear search compares each entry's numeric location id, as text
                            // and ignoring case, with the spot's forecast id, and the first match
                            // wins. For example, a forecast id "1234" matches an entry whose
                            // location id is 1234.
                            for (int i = 0; i < windDataList.size(); i++) {
                                if (surfSpotData.getWillyWeather_forecast_id().equalsIgnoreCase(String.valueOf(windDataList.get(i).getLocation().getId()))) {
                                    windData = windDataList.get(i);
                                    break;
                                }
                            }
                            // Same match for swell; with no match swellData keeps its previous
                            // value, which is null on the first response.
                            for (int i = 0; i < swellDataList.size(); i++) {
                                if (surfSpotData.getWillyWeather_forecast_id().equalsIgnoreCase(String.valueOf(swellDataList.get(i).getLocation().getId()))) {
                                    swellData = swellDataList.get(i);
                                    break;
                                }
                            }

                            title.setText(surfSpotData.getSurf_spot_name());
                            // Created only now because getItem reads the spot, wind, swell, tide
                            // and index fields at the moment each fragment is built.
                            SurfDetailsAdapter adapter = new SurfDetailsAdapter(getSupportFragmentManager());
                            viewpager.setAdapter(adapter);
                            // Returns to the first page and sets the arrows for page 0 directly
                            // instead of relying on the page listener.
                            viewpager.setCurrentItem(0);
                            ivLeft.setVisibility(View.GONE);
                            ivRight.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        protected void onFailed(int requestCode, String errorResponse) {
                            // On failure only the progress bar is hidden; the pager stays without
                            // an adapter.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    private SavePref savePref;
    public String current_lat, current_long;
    private String image = "", beach_name = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direction:
                // Without a spot the button does nothing.
                if (surfSpotData == null) {
                    break;
                }
                String lati = surfSpotData.getLatitude() + "";
                String longi = surfSpotData.getLongitude() + "";
                // The q=loc: query places a pin at the coordinates, and the text in parentheses
                // labels it with the spot name.
                String url = "http://maps.google.com/maps?q=loc:" + lati + "," + longi + " (" + surfSpotData.getSurf_spot_name() + ")";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Pins the intent to the Google Maps app's map activity instead of letting the
                // system choose a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
                break;
        }

    }

    /**
     * Fixed at two pages, and each getItem call builds a new SurfDetailsFragment from the page
     * position and the activity's current fields.
     */
    class SurfDetailsAdapter extends FragmentStatePagerAdapter {

        SurfDetailsAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return new SurfDetailsFragment(position, surfSpotData, windData, swellData, tideData, swellEntryIndex);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void setUpUI() {
        // The layout must contain a SupportMapFragment with the id map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Enabling the location layer throws SecurityException without location permission;
        // catching it lets the map load anyway.
        try {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // A zero latitude or longitude is treated as missing, so a spot exactly on the equator or
        // prime meridian gets no marker. Without a spot there is no marker either.
        if (surfSpotData != null && surfSpotData.getLatitude() != 0 && surfSpotData.getLongitude() != 0) {
            LatLng latLng = new LatLng(surfSpotData.getLatitude(), surfSpotData.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(latLng).title(beach_name));
            // Centres the camera on the spot at zoom level 13.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        } else {
            Log.e("onMapReady: ", "null");
        }
    }
}
