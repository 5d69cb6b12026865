/*
 * Loads the regions of one state and lists them. onCreate reads the RegionsModel passed as the
 * "regionData" extra, builds the regions URL from its id and calls regionsAPI. regionsAPI shows
 * the loading indicator and runs a GetAsync request. The response string arrives in getValueParse,
 * which hides the indicator and parses the text with Gson into RegionsModel objects. It then binds
 * them to the RecyclerView through SurfSportAdapterNew, or shows the no-data layout when the text
 * is not a JSON array.
 */
package com.gallanex.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gallanex.Adapter.SurfSportAdapterNew;
import com.gallanex.Models.RegionsModel;
import com.gallanex.R;
import com.gallanex.Util.GetAsync;
import com.gallanex.Util.SavePref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SurfSportActivityNew extends AppCompatActivity {
    String url;
    /**
     * Replaced on every response: set to an empty list first, then to the Gson result when parsing
     * succeeds.
     */
    private List<RegionsModel> surfModelList;
    private RecyclerView recyclerView;
    private ImageView back;
    AVLoadingIndicatorView avi;
    SavePref savePref;
    LinearLayout layoutNoData;
    RegionsModel regionsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surf_new);
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avi = findViewById(R.id.avi);
        layoutNoData = findViewById(R.id.layout_no_data);
        recyclerView = findViewById(R.id.recycler_view);
        // The extra must be present and be a RegionsModel, because its id is read on the next line
        // without a check.
        regionsModel = (RegionsModel) getIntent().getSerializableExtra("regionData");

        // Built before regionsAPI runs because the request reads this field; the state id fills
        // the path segment before /regions.json.
        url = "https://api.willyweather.com.au/v2/YOUR_WILLYWEATHER_API_KEY/states/" + regionsModel.getId() + "/regions.json";
        regionsAPI();

    }


    private void regionsAPI() {
        startAnim();
        GetAsync getAsync = new GetAsync(SurfSportActivityNew.this, url) {
            @Override
            public void getValueParse(String result) {
                Log.e("resultSurfSport", result);
                surfModelList = new ArrayList<>();
                stopAnim();
                // A null or empty response counts as a connection problem: only a toast shows, and
                // the list and no-data layout keep their previous visibility.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONArray jsonArray = null;
                        // A body that is not a JSON array leaves jsonArray null, and the branch
                        // below turns that into the no-data layout instead of an exception.
                        try {
                            jsonArray = new JSONArray(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<RegionsModel>>() {
                            }.getType();
                            // The TypeToken keeps the generic List<RegionsModel> type that Gson
                            // needs, and the array is passed back to Gson as text.
                            surfModelList = gson.fromJson(jsonArray.toString(), type);

                            layoutNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            SurfSportAdapterNew adapter = new SurfSportAdapterNew(SurfSportActivityNew.this, surfModelList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(SurfSportActivityNew.this));
                            recyclerView.setAdapter(adapter);
                            Toast.makeText(SurfSportActivityNew.this, "Surf Sport find Successfully!!", Toast.LENGTH_SHORT).show();
                        } else {
                            layoutNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SurfSportActivityNew.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void retry() {
            }
        };
        getAsync.execute();
    }

    void startAnim() {
        avi.show();
    }

    void stopAnim() {
        avi.hide();
    }
}
