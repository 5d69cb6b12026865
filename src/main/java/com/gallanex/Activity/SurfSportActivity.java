/*
 * Sends the wave finder's conditions to the backend and lists the spots it returns. onCreate sets
 * up the back button and the list, then surfSpotAPI copies each condition from the intent into a
 * form. It posts that form through PostAsync and shows a blocking progress dialog until the answer
 * comes back on the main thread. There a body with code "200" fills the list.
 */
package com.gallanex.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gallanex.Adapter.SurfSportAdapter;
import com.gallanex.Models.surf_model;
import com.gallanex.R;
import com.gallanex.Util.PostAsync;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the surf spots that suit the conditions handed in by the wave finder, each with its
 * distance from the device.
 */
public class SurfSportActivity extends AppCompatActivity {
    /**
     * Each name is both the intent extra that is read and the form field that is sent, so a new
     * condition needs the same key on both sides.
     */
    private static final String[] CONDITIONS = {"swell_from", "swell_to", "wind_speed", "tides_height", "swell_direction", "wind_direction"};

    /**
     * Holds this activity for the anonymous classes below, which need it as their Context.
     */
    SurfSportActivity context;
    private RecyclerView recyclerView;
    private ArrayList<surf_model> surf_modelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surf_sport);
        context = this;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        surfSpotAPI();
    }

    private void surfSpotAPI() {
        // It can't be cancelled, so the user waits for the answer; getValueParse dismisses it
        // whatever the outcome.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        for (String condition : CONDITIONS) {
            builder.add(condition, getIntent().getStringExtra(condition));
        }
        new PostAsync(context, "https://api.example/app/Apis/find_surf_spot", builder.build()) {
            @Override
            public void getValueParse(String result) {
                Log.e("resultsurfspot", result);
                progressDialog.dismiss();
                // PostAsync hands over an empty string when the request got no answer, and that
                // leads to the connection message below.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only the codes "200" and "403" change the screen; any other code, or a
                        // JSON error, leaves the list empty with nothing shown.
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                            surf_modelList = new Gson().fromJson(jsonObject.getJSONArray("body").toString(), new TypeToken<ArrayList<surf_model>>() {
                            }.getType());
                            recyclerView.setAdapter(new SurfSportAdapter(context, surf_modelList));
                        } else if (jsonObject.getString("code").equalsIgnoreCase("403")) {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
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
}
