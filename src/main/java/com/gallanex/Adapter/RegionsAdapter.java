/*
 * Shows a list of region names and opens the surf-spot selection screen for the one tapped.
 * onCreateViewHolder inflates one row layout, onBindViewHolder fills its text and divider, and
 * each row's click listener hides the shared list on RegionSelectionActivity before it starts the
 * next activity with the chosen RegionsModel.
 */
package com.gallanex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallanex.Activity.RegionSelectionActivity;
import com.gallanex.Activity.SurfSpotsSelectionActivity;
import com.gallanex.Models.RegionsModel;
import com.gallanex.R;

import java.util.List;

public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.MyViewHolder> {

    /**
     * Used to build the Intent and start the next activity. Rows themselves are inflated from the
     * parent's context.
     */
    Context context;

    /**
     * The adapter reads this list on each bind and count but never copies or changes it. The
     * caller must call a notify method after changing it.
     */
    List<RegionsModel> regionsModelList;

    public RegionsAdapter(Context context, List<RegionsModel> regionsModelList) {
        this.context = context;
        this.regionsModelList = regionsModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_region_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This is final so the anonymous click listener can capture this row's model. Each
        // recycled holder then gets a listener that points at its current item.
        final RegionsModel regionsModel = regionsModelList.get(position);
        holder.txt_region.setText(regionsModel.getName());

        // The last row has no divider
        if(position == regionsModelList.size() - 1 ){
            // Rows are recycled, so a holder that once showed the last row must have its divider
            // made visible again in the else branch below.
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.txt_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads a static field on RegionSelectionActivity, so that activity must have
                // stored itself there and built its recyclerView before any row is tapped.
                RegionSelectionActivity.context.recyclerView.setVisibility(View.GONE);

                Intent intent = new Intent(context, SurfSpotsSelectionActivity.class);
                // This putExtra overload takes the model object itself, so RegionsModel must be
                // Parcelable or Serializable.
                intent.putExtra("regionData",regionsModel);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return regionsModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_region;
        private View view;

        public MyViewHolder(View view) {
            super(view);
            txt_region = view.findViewById(R.id.txt_region);
            // This is the divider view that onBindViewHolder hides on the last row.
            this.view = view.findViewById(R.id.view);
        }
    }
}
