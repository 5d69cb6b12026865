/*
 * Displays the activity_surf_sportdirections layout and nothing more: it reads no extras, sets no
 * listeners and loads no data.
 */
package com.gallanex.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gallanex.R;

public class SurfSportdirectionsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surf_sportdirections);
    }
}
