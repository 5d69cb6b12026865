/*
 * Lets the user pick a region, then loads that region's surf spots and, for each distinct forecast
 * location id among them, one observed-wind record and one swell-forecast record. The request
 * callbacks fill shared lists and send a local "compareData" broadcast once a list reaches the
 * number of distinct ids. The receiver waits until both lists are complete, keeps each spot whose
 * current wind direction and current-hour swell direction and height match its premium settings,
 * and opens SurfSpotsSelectionActivity with the results. A loader replaces the list while this
 * runs; the failure callbacks and the receiver's catch show the list again.
 */
package com.gallanex.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallanex.Models.RegionsModel;
import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.WindData;
import com.gallanex.R;
import com.gallanex.Util.SavePref;
import com.gallanex.Util.Utils;
import com.gallanex.webservice.JSONCallback;
import com.gallanex.webservice.Retrofit;
import com.gallanex.webservice.WillyCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backIcon;
    private AVLoadingIndicatorView avi;
    SavePref savePref;
    /**
     * Set in onCreate; the adapter's click handler reaches recyclerView through it. Being static,
     * it refers to the most recently created instance.
     */
    public static RegionSelectionActivity context;
    private ConstraintLayout clLoader;
    private RelativeLayout rlParent;
    public RecyclerView recyclerView;
    /**
     * All spots from the last spots response; each successful response replaces the list.
     */
    private ArrayList<SurfSpotData> surfSpotList = new ArrayList<>();
    /**
     * Spots that passed the wind and swell checks, in spot order; this list is passed to the next
     * screen.
     */
    private ArrayList<SurfSpotData> surfSpotListFiltered = new ArrayList<>();
    /**
     * Distinct forecast location ids of the spots. Its size is the number of wind and swell
     * answers the load waits for: five spots over three ids give three of each.
     */
    private HashSet<String> uniqueLocationIds = new HashSet<>();
    /**
     * Filled by the request callbacks in arrival order, so positions do not follow spot order and
     * the receiver matches records by location id instead.
     */
    private ArrayList<WindData> windDataList = new ArrayList<>();
    private ArrayList<SwellData> swellDataList = new ArrayList<>();
    private Gson gson;
    private Context me;
    /**
     * Set once the next screen has been started, so any later broadcast for the same load does
     * nothing; each new spots response resets it.
     */
    private boolean dataFiltered = false;
    /**
     * First-day entry index whose hour matched the current hour, written each time a spot is
     * added, so it holds the value from the last spot added.
     */
    private int swellEntryIndex;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_region_selection);
        context = this;
        savePref = new SavePref(RegionSelectionActivity.this);
        me = this;
        gson = new Gson();
        backIcon = findViewById(R.id.backicon);
        avi = findViewById(R.id.avi);
        clLoader = findViewById(R.id.clLoader);
        rlParent = findViewById(R.id.parent);
        backIcon.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.ItemDecoration itemDecoration = new
                DividerItemDecoration(this, R.drawable.divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(itemDecoration);
        TextView txtSelectRegion = findViewById(R.id.txt_select_region);
        txtSelectRegion.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; no request can start before this, since
        // requests only begin from a tap on a region row.
        LocalBroadcastManager.getInstance(me).registerReceiver(compareData, new IntentFilter("compareData"));
        setData();


    }

    /**
     * Runs on every "compareData" broadcast, but acts only when the whole load has arrived. It
     * then builds the filtered list and opens the next screen.
     */
    BroadcastReceiver compareData = new BroadcastReceiver() {
        @SuppressLint("LongLogTag")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // With three ids, a broadcast sent when wind reaches 3 while swell is at 2 does
                // nothing; the swell callback's own broadcast at 3 then passes. If both broadcasts
                // pass, dataFiltered stops the second.
                if (windDataList.size() == swellDataList.size() && windDataList.size() == uniqueLocationIds.size() && !dataFiltered) {
                    Date date = Calendar.getInstance().getTime();
                    // Both the current time and each entry time are reduced to a two-digit hour
                    // such as "14", so only the hour is compared, not the date or minutes.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.ENGLISH);
                    String currentHour = sdf.format(date);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    for (int i = 0; i < surfSpotList.size(); i++) {
                        SurfSpotData surfSpotData = surfSpotList.get(i);
                        for (int j = 0; j < windDataList.size(); j++) {
                            // The spot's id text is compared, ignoring case, with the record's
                            // numeric id written as text.
                            if (surfSpotData.getWillyWeather_forecast_id().equalsIgnoreCase(String.valueOf(windDataList.get(j).getLocation().getId()))) {
                                // If the observed wind direction text is not in the spot's premium
                                // wind directions, the search for this spot ends and the next spot
                                // is checked.
                                if (!surfSpotData.getPremium_wind_direction().contains(windDataList.get(j).getObservational().getObservations().getWind().getDirectiontext())) {
                                    break;
                                }
                                Log.e("-----------", "-------------------------------------------------------------------------------------");
                                Log.e("surfSpotData.getWillyWeather_forecast_id()", surfSpotData.getWillyWeather_forecast_id());
                                Log.e("wind i j", i + " " + j);
                                Log.e("surfSpotData.getPremium_wind_direction() windDataList.get(j).getObservational().getObservations().getWind().getDirectiontext()", surfSpotData.getPremium_wind_direction().toString() + " " + windDataList.get(j).getObservational().getObservations().getWind().getDirectiontext());
                                // Only the swell record with the same location id is used.
                                // A swell record without days has no entry to match.
                                for (int k = 0; k < swellDataList.size(); k++) {
                                    if (surfSpotData.getWillyWeather_forecast_id().equalsIgnoreCase(String.valueOf(swellDataList.get(k).getLocation().getId())) && !swellDataList.get(k).getForecasts().getSwell().getDays().isEmpty()) {
                                        Log.e("swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().size()", swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().size() + "");
                                        for (int l = 0; l < swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().size(); l++) {
                                            // Only entries of the first forecast day are checked.
                                            // A datetime not in the sdf1 pattern throws, and the
                                            // catch below then skips navigation for this load and
                                            // shows the list again.
                                            if (currentHour.equals(sdf.format(sdf1.parse(swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDatetime())))) {
                                                Log.e("swell i j k l", i + " " + j + " " + k + " " + l);
                                                Log.e("currentHour sdf.format(swellDataList.get(l).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDatetime())", currentHour + " " + sdf.format(sdf1.parse(swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDatetime())));
                                                if (surfSpotData.getPremium_swell_direction().contains(swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDirectiontext())) {
                                                    Log.e("surfSpotData.getPremium_swell_direction() swellDataList.get(l).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDirectiontext()", surfSpotData.getPremium_swell_direction().toString() + " " + swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getDirectiontext());
                                                    // The premium swell size is text. The part before
                                                    // its first space, or all of it when it has none, is
                                                    // the minimum height, so "1.5 m" means the height must
                                                    // be at least 1.5.
                                                    if (swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getHeight() >= Double.parseDouble(surfSpotData.getPremium_swell_size().split(" ")[0])) {
                                                        Log.e("swellDataList.get(l).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getHeight() Double.parseDouble(surfSpotData.getPremium_swell_size().substring(0, surfSpotData.getPremium_swell_size().indexOf(' ')))", swellDataList.get(k).getForecasts().getSwell().getDays().get(0).getEntries().get(l).getHeight() + " " + Double.parseDouble(surfSpotData.getPremium_swell_size().split(" ")[0]));
                                                        // Records the hour-matching entry index for the spot
                                                        // just added; later additions overwrite it.
                                                        swellEntryIndex = l;
                                                        surfSpotListFiltered.add(surfSpotData);
                                                    }
                                                }
                                                // Stops at the first entry whose hour matches,
                                                // whether or not the spot passed, so each swell
                                                // record adds a spot at most once.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Log.e("Final list size", "" + surfSpotListFiltered.size());
                    // Set before navigating, so a broadcast arriving while the next screen starts
                    // cannot filter and navigate a second time.
                    dataFiltered = true;
                    // Here context is the receiver's parameter, which shadows the static field.
                    // The extra keys below are the names the next screen reads.
                    Intent intent1 = new Intent(context, SurfSpotsSelectionActivity.class);
                    intent1.putParcelableArrayListExtra("surfSpotListFiltered", surfSpotListFiltered);
                    intent1.putParcelableArrayListExtra("windDataList", windDataList);
                    intent1.putParcelableArrayListExtra("swellDataList", swellDataList);
                    intent1.putExtra("swellEntryIndex", swellEntryIndex);
                    startActivity(intent1);
                    // After three seconds the list comes back and the loader goes, so the region
                    // list is ready when the user returns; ticks do nothing.
                    new CountDownTimer(3000,1000) {
                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {
                                    rlParent.setVisibility(View.VISIBLE);
                                    clLoader.setVisibility(View.GONE);
                                    stopAnim();
                                }
                            }.start();
                }
            } catch (Exception e) {
                // Any parse or lookup failure during filtering ends the load and shows the list
                // again.
                e.printStackTrace();
                rlParent.setVisibility(View.VISIBLE);
                clLoader.setVisibility(View.GONE);
                stopAnim();
            }
        }
    };

    /**
     * Parses a fixed one-region JSON list into RegionsModel objects and shows them. The text
     * passes through JSONArray first, so malformed text throws JSONException, and the list then
     * stays hidden behind the loader.
     */
    public void setData() {

        try {
            String jsonspot = "[{\"id\":27,\"name\":\"Sunshine Coast\",\"state\":\"QLD\",\"timeZone\":\"Australia/Brisbane\",\"typeId\":1}]";

            Type type = new TypeToken<List<RegionsModel>>() {
            }.getType();
            List<RegionsModel> regionsModelList = gson.fromJson(new JSONArray(jsonspot).toString(), type);

            Log.e("setdata", "" + regionsModelList.size());

            RegionsAdapter adapter = new RegionsAdapter(context, regionsModelList);
            recyclerView.setAdapter(adapter);
            rlParent.setVisibility(View.VISIBLE);
            clLoader.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        // The back icon closes the screen; the "select region" header shows or hides the region
        // list.
        switch (view.getId()) {
            case R.id.backicon:
                finish();
                break;
            case R.id.txt_select_region:
                // Toggles between VISIBLE and GONE. Any other state, such as INVISIBLE, counts as
                // hidden and becomes VISIBLE.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);

                } else {
                    recyclerView.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    /**
     * Binds region names to rows; tapping a name starts loading that region's spots.
     */
    class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.MyViewHolder> {
        Context context;
        List<RegionsModel> regionsModelList = new ArrayList<>();

        public RegionsAdapter(Context context, List<RegionsModel> regionsModelList) {
            this.context = context;
            this.regionsModelList = regionsModelList;
        }

        @Override
        public RegionsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_region_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RegionsAdapter.MyViewHolder holder, final int position) {
            final RegionsModel regionsModel = regionsModelList.get(position);
            holder.txtRegion.setText(regionsModel.getName());
            // Hides the row's separator view on the last row only, so no line is drawn under the
            // final region.
            if (position == regionsModelList.size() - 1) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
            holder.txtRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the list and shows the loader before the request starts, so the user
                    // cannot tap again while it runs.
                    RegionSelectionActivity.context.recyclerView.setVisibility(View.GONE);
                    rlParent.setVisibility(View.GONE);
                    clLoader.setVisibility(View.VISIBLE);
                    startAnim();
                    getSpotsData();
                }
            });
        }

        @Override
        public int getItemCount() {
            return regionsModelList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtRegion;
            private View view;

            public MyViewHolder(View view) {
                super(view);
                txtRegion = view.findViewById(R.id.txt_region);
                this.view = view.findViewById(R.id.view);
            }
        }
    }

    void startAnim() {
        avi.show();
    }

    void stopAnim() {
        avi.hide();

    }

    /**
     * Requests all spots; a successful answer resets the load state and starts the weather
     * requests. The progress bar is dismissed in both callbacks and in the inner catch.
     */
    private void getSpotsData() {
        try {
            Utils.showProgressBar(me);
            try {
                Retrofit.with(me).setAPI("https://api.example/app/Apis/get_spots").setCallBackListener(new JSONCallback(me) {
                    @Override
                    protected void onFailed(int status, String message) {
                        Utils.dismissProgressBar();
                        rlParent.setVisibility(View.VISIBLE);
                        clLoader.setVisibility(View.GONE);
                        stopAnim();
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    protected void onSuccess(int status, JSONObject jsonObject) throws JSONException {
                        Utils.dismissProgressBar();
                        // Clears every list from an earlier load and resets dataFiltered, so a
                        // second tap starts counting answers from zero.
                        surfSpotList.clear();
                        uniqueLocationIds.clear();
                        windDataList.clear();
                        swellDataList.clear();
                        surfSpotListFiltered.clear();
                        dataFiltered = false;
                        // The parsed "data" array replaces the list object, so the clear above
                        // only matters for the other lists.
                        surfSpotList = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<ArrayList<SurfSpotData>>() {
                        }.getType());
                        // With no spots, no weather requests happen, and the broadcast at once
                        // opens the list with no spots.
                        if (surfSpotList.size() > 0) {
                            for (int i = 0; i < surfSpotList.size(); i++) {
                                Log.e("willy weather forecast id => ", surfSpotList.get(i).getWillyWeather_forecast_id());
                                // The set drops repeated ids, so spots sharing a forecast location
                                // cause one wind and one swell request between them.
                                uniqueLocationIds.add(surfSpotList.get(i).getWillyWeather_forecast_id());
                            }
                            Iterator<String> itr = uniqueLocationIds.iterator();
                            Log.e("Values list: ", "" + uniqueLocationIds.toString());
                            // Starts two requests per distinct id; their answers can arrive in any
                            // order and fill the shared lists as they come.
                            while (itr.hasNext()) {
                                String locationId = itr.next();
                                getSpotWindData(locationId);
                                getSpotSwellData(locationId);
                            }
                        } else {
                            LocalBroadcastManager.getInstance(me).sendBroadcast(new Intent("compareData"));
                        }
                    }
                });
            } catch (Exception e) {
                Utils.dismissProgressBar();
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches observed weather for one location and appends it to windDataList. The callback whose
     * append brings the count to the number of distinct ids sends the broadcast.
     */
    private void getSpotWindData(String locationId) {
        try {
            Retrofit.with(me).setAPI("https://api.willyweather.com.au/v2/YOUR_WILLYWEATHER_API_KEY/locations/" + locationId + "/weather.json?observational=true").setCallBackListener(new WillyCallback(me) {
                @Override
                protected void onSuccess(int status, JSONObject jsonObject) throws JSONException {
                    windDataList.add(gson.fromJson(jsonObject.toString(), new TypeToken<WindData>() {
                    }.getType()));
                    Log.e("windDataList size => ", "" + windDataList.size());
                    // With three ids, only the third wind answer, whichever location it is for,
                    // sends the broadcast.
                    if (windDataList.size() == uniqueLocationIds.size()) {
                        LocalBroadcastManager.getInstance(me).sendBroadcast(new Intent("compareData"));
                    }
                }

                @Override
                protected void onFailed(int status, String message) {
                    // Without this answer the load cannot finish, so the list is shown again.
                    rlParent.setVisibility(View.VISIBLE);
                    clLoader.setVisibility(View.GONE);
                    stopAnim();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a one-day swell forecast for one location, starting from the date
     * Utils.getCurrentDateAu returns, and appends it to swellDataList, broadcasting once the count
     * reaches the number of distinct ids.
     */
    private void getSpotSwellData(String locationId) {
        try {
            Retrofit.with(me).setAPI("https://api.willyweather.com.au/v2/YOUR_WILLYWEATHER_API_KEY/locations/" + locationId + "/weather.json?forecasts=swell&days=1&startDate=" + Utils.getCurrentDateAu()).setCallBackListener(new WillyCallback(me) {
                @Override
                protected void onSuccess(int status, JSONObject jsonObject) throws JSONException {
                    swellDataList.add(gson.fromJson(jsonObject.toString(), new TypeToken<SwellData>() {
                    }.getType()));
                    Log.e("swellDataList size => ", "" + swellDataList.size());
                    if (swellDataList.size() == uniqueLocationIds.size()) {
                        LocalBroadcastManager.getInstance(me).sendBroadcast(new Intent("compareData"));
                    }
                }

                @Override
                protected void onFailed(int status, String message) {
                    // Without this answer the load cannot finish, so the list is shown again.
                    rlParent.setVisibility(View.VISIBLE);
                    clLoader.setVisibility(View.GONE);
                    stopAnim();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a divider under each visible row, spanning the list width inside its padding.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private final int[] ATTRS = new int[]{android.R.attr.listDivider};
        private Drawable divider;

        /**
         * Default divider will be used
         */
        public DividerItemDecoration(Context context) {
            // Reads the theme's listDivider drawable; the typed array is recycled once the
            // drawable is read.
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }


        /**
         * Custom divider will be used
         */
        public DividerItemDecoration(Context context, int resId) {
            // The list uses this constructor, with the divider drawable resource passed in
            // onCreate.
            divider = ContextCompat.getDrawable(context, resId);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the row's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver cannot run against a destroyed
        // activity.
        LocalBroadcastManager.getInstance(me).unregisterReceiver(compareData);
        super.onDestroy();
    }
}
