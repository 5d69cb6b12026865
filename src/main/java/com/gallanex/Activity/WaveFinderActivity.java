/*
 * Shows the current wind, swell and tide readings for one place and passes them on to
 * SurfSportActivity. On creation it opens a loading dialog, records the current time, and resolves
 * a locality name from fixed coordinates on a background thread. Back on the UI thread it posts
 * that name to a forecast endpoint. The response callback parses the first forecast day into
 * surf_model lists, then picks the entry for the current time slot from each list and writes it to
 * the labels. Tapping either spot view sends the label values onward as intent extras.
 */
package com.gallanex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanex.Models.surf_model;
import com.gallanex.R;
import com.gallanex.Util.PostAsync;
import com.gallanex.Util.SavePref;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaveFinderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity, so the anonymous PostAsync and the Runnables can pass it as a Context.
     */
    WaveFinderActivity context;
    /**
     * Made visible as soon as any forecast response arrives, whatever its content.
     */
    LinearLayout parent;
    SavePref savePref;
    ProgressDialog progressDialog;
    private ArrayList<surf_model> surf_modelList;
    /**
     * One pattern is shared by the current time and every forecast dateTime, and both use the
     * default locale and time zone; a forecast string in another shape makes parse throw.
     */
    SimpleDateFormat df;
    /**
     * Set once in onCreate and compared with every forecast entry; it is not refreshed when the
     * response arrives, so slots are chosen relative to when the screen opened.
     */
    Date current_date;
    /**
     * Locality from the geocoder, sent as the form's name field; it stays empty if the lookup
     * finds nothing.
     */
    private String address = "";
    /**
     * Request time in seconds, kept both as text and as an int and set each time weather_findAPI
     * runs.
     */
    String currenttimestamp = "";
    int currenttimestamp_int;

    private TextView surf_spot, te_swell, te_speed, te_tides, tide_unit, swell_direction, wind_direction;
    TextView surf_spot_testing;
    /**
     * Rebuilt on each response, with one entry per forecast slot of the first day.
     */
    private ArrayList<surf_model> arrayList_wind, arrayList_swell, arrayList_tides;
    /**
     * Hand-typed directions that the testing button sends in place of the forecast directions.
     */
    EditText wind_edit,swell_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave);
        context = this;
        savePref = new SavePref(this);
        parent = findViewById(R.id.parent);
        surf_spot = findViewById(R.id.surf_spot);
        te_swell = findViewById(R.id.te_swell);
        te_speed = findViewById(R.id.te_speed);
        te_tides = findViewById(R.id.te_tides);
        tide_unit = findViewById(R.id.tide_unit);
        swell_direction = findViewById(R.id.swell_direction);
        wind_direction = findViewById(R.id.wind_direction);
        swell_edit = findViewById(R.id.swell_edit);
        wind_edit = findViewById(R.id.wind_edit);
        surf_spot_testing = findViewById(R.id.surf_spot_testing);
        surf_spot.setOnClickListener(this);
        surf_spot_testing.setOnClickListener(this);

        // Back cannot close it; only the forecast callback dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Calendar cal = Calendar.getInstance();
        // Formatting and then parsing the same moment drops the milliseconds, so the current time
        // compares on the same whole-second scale as the forecast times.
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fullDate = df.format(cal.getTime());
        try {
            current_date = df.parse(fullDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("current_date", "here " + current_date);
        // Starts the chain: geocode, then request, then parse.
        getCurrentPlaceName();
    }

    private void getCurrentPlaceName() {

        String latitude, longitude;

        // fixed coordinates used for the locality lookup
        latitude = "-26.4056923005272";
        longitude = "153.111242395809";


        // Uses the device locale, so the locality name comes back in that language where the
        // geocoder supports it.
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // getFromLocation blocks on I/O, so it runs off the main thread, and its result is posted
        // back to the UI thread for the request and the view work.
        new Thread(new Runnable() {
            public void run() {

                // A lookup that throws, as with no network, leaves the list empty.
                List<Address> addresses = new ArrayList<>();
                try {
                    // Asks for up to 10 matches; only the first is used below.
                    addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the inner Runnable captures it.
                final List<Address> finalAddress = addresses;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The forecast request is only made when the lookup returned a list.
                        if (finalAddress != null) {

                            // With an empty list, address keeps its previous value, which is ""
                            // on first load.
                            if (finalAddress.size() > 0) {
                                Address fetchedAddress = finalAddress.get(0);

                                address = fetchedAddress.getLocality();
                                Log.e("addressuser", "here " + fetchedAddress.getLocality());
                            }

                            weather_findAPI();
                        }

                    }
                });
            }
        }).start();

    }

    private void weather_findAPI() {

        // Seconds since the epoch, from integer division of the millisecond clock.
        currenttimestamp = Long.toString(System.currentTimeMillis() / 1000);
        currenttimestamp_int = Integer.parseInt(currenttimestamp);


        FormBody.Builder builder = new FormBody.Builder();

        // The locality is the only form field sent.
        builder.add("name", address);

        FormBody body = builder.build();


        // PostAsync posts the form and hands the response text to getValueParse; retry does
        // nothing.
        new PostAsync(context, "https://forecast-api.example/app/Apis/find_wether", body) {

            @Override
            public void getValueParse(String result) {
                Log.e("resultfinder_wave", result);

                // The layout is shown and the dialog closed before any parsing, so both happen
                // even for an error or unreadable response.
                parent.setVisibility(View.VISIBLE);

                // Fresh lists on each response, so a repeated call never appends to old entries.
                arrayList_wind = new ArrayList<>();
                arrayList_swell = new ArrayList<>();
                arrayList_tides = new ArrayList<>();

                progressDialog.dismiss();


                // A null or empty result is treated as a lost connection.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // getString coerces numbers, so a code sent as 200 or "200" both pass; any
                        // other code leaves every label untouched.
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {

                            JSONObject body = jsonObject.getJSONObject("body");

                            JSONObject main_forecast = body.getJSONObject("forecasts");


                            // Wind is required: if it, its first day or its entries are missing, a
                            // JSONException skips swell and tides as well.
                            JSONObject wind = main_forecast.getJSONObject("wind");
                            JSONArray days_wind = wind.getJSONArray("days");

                            // Only the first day of each forecast is read.
                            JSONObject wind_obj = days_wind.getJSONObject(0);

                            JSONArray entries_wind = wind_obj.getJSONArray("entries");
                            for (int i = 0; i < entries_wind.length(); i++) {
                                JSONObject arr_wind = entries_wind.getJSONObject(i);

                                surf_model surf_model_wind = new surf_model();

                                surf_model_wind.setDatetime(arr_wind.getString("dateTime"));
                                surf_model_wind.setSpeed(arr_wind.getString("speed"));
                                surf_model_wind.setDirectionText(arr_wind.getString("directionText"));

                                arrayList_wind.add(surf_model_wind);
                            }
                            // Swell and tides are optional. A missing key, or anything other than
                            // an object, such as an array or a literal, is skipped.
                            Object swell_object = main_forecast.opt("swell");
                            if (swell_object instanceof JSONObject) {
                                JSONObject swell = main_forecast.getJSONObject("swell");

                                JSONArray days_swell = swell.getJSONArray("days");

                                JSONObject swell_obj = days_swell.getJSONObject(0);

                                JSONArray entries_swell = swell_obj.getJSONArray("entries");
                                for (int i = 0; i < entries_swell.length(); i++) {
                                    JSONObject arr_swell = entries_swell.getJSONObject(i);

                                    surf_model surf_model_swell = new surf_model();

                                    surf_model_swell.setHeight(arr_swell.getString("height"));
                                    surf_model_swell.setDatetime(arr_swell.getString("dateTime"));
                                    surf_model_swell.setDirectionText(arr_swell.getString("directionText"));

                                    arrayList_swell.add(surf_model_swell);
                                }

                            }
                            Object tides_object = main_forecast.opt("tides");
                            if (tides_object instanceof JSONObject) {

                                JSONObject tides = main_forecast.getJSONObject("tides");

                                JSONArray days_tides = tides.getJSONArray("days");

                                // Units are read once and the height unit is copied onto every
                                // tide entry; a missing units object throws and ends parsing.
                                JSONObject units = tides.getJSONObject("units");

                                JSONObject tides_obj = days_tides.getJSONObject(0);

                                JSONArray entries_tides = tides_obj.getJSONArray("entries");
                                for (int i = 0; i < entries_tides.length(); i++) {
                                    JSONObject arr_tides = entries_tides.getJSONObject(i);
                                    surf_model surf_model_tides = new surf_model();

                                    surf_model_tides.setHeight(arr_tides.getString("height"));
                                    surf_model_tides.setDatetime(arr_tides.getString("dateTime"));
                                    surf_model_tides.setTide_unit(units.getString("height"));

                                    arrayList_tides.add(surf_model_tides);
                                }
                            }


                            //wind case


                            if (arrayList_wind.size() > 0) {

                                // For each pair of neighbours the slot is the half-open range from
                                // entry i to entry i+1, and the entry shown is i+1, the one that
                                // starts next. Example with entries at 06:00, 09:00 and 12:00: at
                                // 07:30, i=0 matches and the 09:00 values show; at 13:00, only the
                                // last branch matches and the 06:00 values show; at 05:00 nothing
                                // matches and the fallback below shows 12:00. The loop does not
                                // stop at a match, so a later match overwrites an earlier one.
                                for (int i = 0; i < arrayList_wind.size(); i++) {
                                    if (i < (arrayList_wind.size() - 1)) {

                                        // A dateTime outside df's pattern throws ParseException,
                                        // which the generic catch swallows, leaving the labels set
                                        // so far as they are.
                                        Date start_date = df.parse(arrayList_wind.get(i).getDatetime());
                                        Date end_date = df.parse(arrayList_wind.get(i + 1).getDatetime());

                                        // A time exactly equal to an entry's start falls in that
                                        // entry's slot.
                                        if (current_date.compareTo(start_date) >= 0 && current_date.compareTo(end_date) < 0) {

                                            te_speed.setText(arrayList_wind.get(i + 1).getSpeed());
                                            wind_direction.setText(arrayList_wind.get(i + 1).getDirectionText());

                                        }
                                    } else {

                                        // The last entry has no successor, so a current time at or
                                        // after its start wraps to the first entry.
                                        Date start_date = df.parse(arrayList_wind.get(i).getDatetime());

                                        if (current_date.compareTo(start_date) >= 0) {

                                            te_speed.setText(arrayList_wind.get(0).getSpeed());
                                            wind_direction.setText(arrayList_wind.get(0).getDirectionText());

                                        }

                                    }

                                }

                                // The fallback runs only when the speed label is still empty after
                                // the loop, and an empty speed string in the data triggers it too.
                                if (te_speed.getText().toString().equals("")) {
                                    te_speed.setText(arrayList_wind.get(arrayList_wind.size() - 1).getSpeed());
                                    wind_direction.setText(arrayList_wind.get(arrayList_wind.size() - 1).getDirectionText());
                                }

                            }

                            //swell case
                            if (arrayList_swell.size() > 0) {

                                // Same slot rule as the wind loop, applied to swell height and
                                // direction.
                                for (int i = 0; i < arrayList_swell.size(); i++) {
                                    if (i < (arrayList_swell.size() - 1)) {

                                        Date start_date = df.parse(arrayList_swell.get(i).getDatetime());
                                        Date end_date = df.parse(arrayList_swell.get(i + 1).getDatetime());

                                        if (current_date.compareTo(start_date) >= 0 && current_date.compareTo(end_date) < 0) {

                                            te_swell.setText(arrayList_swell.get(i + 1).getHeight());
                                            swell_direction.setText(arrayList_swell.get(i + 1).getDirectionText());
                                        }
                                    } else {
                                        Date start_date = df.parse(arrayList_swell.get(i).getDatetime());

                                        if (current_date.compareTo(start_date) >= 0) {
                                            te_swell.setText(arrayList_swell.get(0).getHeight());
                                            swell_direction.setText(arrayList_swell.get(0).getDirectionText());
                                        }
                                    }

                                }
                                // Falls back to the last swell entry when no slot matched.
                                if (te_swell.getText().toString().equals("")) {
                                    te_swell.setText(arrayList_swell.get(arrayList_swell.size() - 1).getHeight());
                                    swell_direction.setText(arrayList_swell.get(arrayList_swell.size() - 1).getDirectionText());

                                }
                            }


                            //tides case
                            if (arrayList_tides.size() > 0) {

                                // Same slot rule again, applied to tide height and unit.
                                for (int i = 0; i < arrayList_tides.size(); i++) {
                                    if (i < (arrayList_tides.size() - 1)) {

                                        Date start_date = df.parse(arrayList_tides.get(i).getDatetime());
                                        Date end_date = df.parse(arrayList_tides.get(i + 1).getDatetime());

                                        if (current_date.compareTo(start_date) >= 0 && current_date.compareTo(end_date) < 0) {

                                            te_tides.setText(arrayList_tides.get(i + 1).getHeight());
                                            tide_unit.setText(arrayList_tides.get(i + 1).getTide_unit());
                                        }
                                    } else {
                                        Date start_date = df.parse(arrayList_tides.get(i).getDatetime());

                                        if (current_date.compareTo(start_date) >= 0) {
                                            te_tides.setText(arrayList_tides.get(0).getHeight());
                                            tide_unit.setText(arrayList_tides.get(0).getTide_unit());
                                        }
                                    }

                                }
                                // Falls back to the last tide entry when no slot matched.
                                if (te_tides.getText().toString().equals("")) {
                                    te_tides.setText(arrayList_tides.get(arrayList_tides.size() - 1).getHeight());
                                    tide_unit.setText(arrayList_tides.get(arrayList_tides.size() - 1).getTide_unit());

                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the default time zone and returns epoch seconds; any
     * failure, a null input included, returns 0.
     */
    public static long getTimestampFromTime(String date) {
        long timestamp = 0;
        try {
            SimpleDateFormat format
                    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(date);
            timestamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The division drops the millisecond part, which is always zero here since the pattern has
        // no milliseconds.
        return timestamp / 1000;
    }

    @Override
    public void onClick(View view) {
        // Both views open the same screen with the same extras, except for the two direction
        // values.
        switch (view.getId()) {

            case R.id.surf_spot:
                Intent intent1 = new Intent(context, SurfSportActivity.class);
                // swell_from and swell_to both carry the one swell height shown.
                intent1.putExtra("swell_from", te_swell.getText().toString());
                intent1.putExtra("swell_to", te_swell.getText().toString());
                intent1.putExtra("wind_speed", te_speed.getText().toString());
                intent1.putExtra("tides_height", te_tides.getText().toString());
                intent1.putExtra("swell_direction", swell_direction.getText().toString());
                intent1.putExtra("wind_direction", wind_direction.getText().toString());
                startActivity(intent1);
                break;
            case R.id.surf_spot_testing:
                Intent intent2 = new Intent(context, SurfSportActivity.class);
                intent2.putExtra("swell_from", te_swell.getText().toString());
                intent2.putExtra("swell_to", te_swell.getText().toString());
                intent2.putExtra("wind_speed", te_speed.getText().toString());
                intent2.putExtra("tides_height", te_tides.getText().toString());
                // The testing view sends the typed directions instead of the forecast labels.
                intent2.putExtra("swell_direction", swell_edit.getText().toString());
                intent2.putExtra("wind_direction", wind_edit.getText().toString());
                startActivity(intent2);
                break;
        }
    }
}
