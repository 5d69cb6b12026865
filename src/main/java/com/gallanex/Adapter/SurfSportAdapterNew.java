/*
 * Lists RegionsModel items by name and opens SurfSportDetailActivity for the one tapped. The model
 * itself is passed in the Intent as a single extra.
 */
package com.gallanex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallanex.Activity.SurfSportDetailActivity;
import com.gallanex.Models.RegionsModel;
import com.gallanex.R;

import java.util.List;

public class SurfSportAdapterNew extends RecyclerView.Adapter<SurfSportAdapterNew.MyViewHolder> {
    private Context context;
    /**
     * These are RegionsModel items, the same type RegionsAdapter lists. The list is read on each
     * bind and count, and it is never changed here.
     */
    private List<RegionsModel> surfModelList;

    public SurfSportAdapterNew(Context context, List<RegionsModel> surfModelList) {
        this.context = context;
        this.surfModelList = surfModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_surf_sport, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // This is final so the click listener below can capture this exact item instead of looking
        // it up by position at tap time.
        final RegionsModel surfModel = surfModelList.get(position);
        holder.txt_surf_sport.setText(surfModel.getName());

        // Only the TextView is clickable, so a tap elsewhere in the row does nothing.
        holder.txt_surf_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SurfSportDetailActivity.class);

                // The whole RegionsModel goes under the key "surfSportData", while
                // SurfSportAdapter uses separate string keys. SurfSportDetailActivity receives a
                // different set of extras depending on which adapter started it.
                intent.putExtra("surfSportData",surfModel);
                // The flag allows starting from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return surfModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_surf_sport;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_surf_sport = itemView.findViewById(R.id.txt_surf_sport);
        }
    }
}
