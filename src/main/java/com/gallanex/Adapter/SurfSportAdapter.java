/*
 * Lists beaches by name with the distance to each one, and opens a detail screen for the one
 * tapped. Each bind parses the row's latitude and longitude strings and the saved latitude and
 * longitude from SavePref. It then computes the great-circle distance in kilometres and writes it
 * into the row. A tap copies the row's surf_model fields into Intent extras one by one.
 */
package com.gallanex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallanex.Activity.SurfSportDetailActivity;
import com.gallanex.Models.surf_model;
import com.gallanex.R;
import com.gallanex.Util.SavePref;

import java.util.ArrayList;

public class SurfSportAdapter extends RecyclerView.Adapter<SurfSportAdapter.MyViewHolder> {
    Context context;
    ArrayList<surf_model> surf_modelList;
    /**
     * This is only assigned in onCreateViewHolder, so every bind relies on at least one holder
     * having been created first, which RecyclerView always does.
     */
    SavePref savePref;

    public SurfSportAdapter(Context context, ArrayList<surf_model> surf_modelList) {
        this.context = context;
        this.surf_modelList = surf_modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list, parent, false);

        // A new SavePref is built for each inflated row and it overwrites the field. Every bind
        // reads the saved coordinates through whichever instance was made last.
        savePref = new SavePref(context);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The row shows beach_name, not surf_spot_Name.
        holder.sunshine_beach_text.setText(surf_modelList.get(position).getBeach_name());

        // The click listener captures the bind-time position, not the holder. If the list changes
        // without a rebind, a tap reads whatever item is now at that index.
        holder.Sunshine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SurfSportDetailActivity.class);

                // Each field travels as its own String extra. The detail screen must read these
                // exact key names, for example "surf_spot_Name" with a capital N.
                intent.putExtra("id", surf_modelList.get(position).getId());
                intent.putExtra("surf_spot_Name", surf_modelList.get(position).getSurf_spot_Name());
                intent.putExtra("image", surf_modelList.get(position).getImage());
                intent.putExtra("location", surf_modelList.get(position).getLocation());
                intent.putExtra("latitude", surf_modelList.get(position).getLatitude());
                intent.putExtra("longitude", surf_modelList.get(position).getLongitude());
                intent.putExtra("beach_name", surf_modelList.get(position).getBeach_name());
                intent.putExtra("description", surf_modelList.get(position).getDescription());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Log.d needs a non-null message, so this relies on getImage not returning null.
                Log.d("beachimage", surf_modelList.get(position).getImage());
            }
        });

        // The four parses run before the try block, so a coordinate string that is not a number
        // throws NumberFormatException out of onBindViewHolder instead of being caught below.
        double first_lat = Double.parseDouble(surf_modelList.get(position).getLatitude());
        double first_long = Double.parseDouble(surf_modelList.get(position).getLongitude());
        double save_pref_lat = Double.parseDouble(savePref.getlatitude());
        double save_pref_long = Double.parseDouble(savePref.getlongitute());

        try {
            double distance =
                    distance(save_pref_lat, save_pref_long, first_lat, first_long);

            // The double is appended with full precision, so a 1-degree gap shows as something
            // like "111.19492664455873 km". No rounding is applied.
            holder.sunshine_beach_distance.setText(distance + " km");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Great-circle distance via the spherical law of cosines
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        // theta is the difference in longitude in degrees. It is converted to radians only inside
        // the cosine.
        double theta = lon1 - lon2;
        // This is the cosine of the central angle. For identical points it is sin² + cos² = 1, so
        // acos gives 0 and the distance is 0 km.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Math.acos returns radians in the range 0 to π, so the result never exceeds half the
        // globe.
        dist = Math.acos(dist);
        // The angle is turned back into degrees because the scale factors below are per degree.
        dist = rad2deg(dist);
        // Scales the central angle in degrees by 60 and then by 1.1515 to statute miles, then by
        // 1.609344 to kilometres. For two points one degree apart on the same meridian, acos gives
        // 1 degree and the result is 1 * 60 * 1.1515 * 1.609344 = 111.19.
        dist = dist * 60 * 1.1515 * 1.609344;

        // The value is in kilometres. The caller appends " km" without any conversion.
        return dist;
    }

    /**
     * This converts degrees to radians. For example, 180 gives π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * This is the inverse of deg2rad. For example, π/2 gives 90.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    @Override
    public int getItemCount() {
        return surf_modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView sunshine_beach_text, sunshine_beach_distance;
        private RelativeLayout Sunshine_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            Sunshine_layout = itemView.findViewById(R.id.Sunshine_layout);
            sunshine_beach_text = itemView.findViewById(R.id.sunshine_beach_text);
            sunshine_beach_distance = itemView.findViewById(R.id.sunshine_beach_distance);
        }
    }
}
