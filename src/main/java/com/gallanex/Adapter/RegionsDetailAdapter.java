/*
 * Shows two fixed, data-free rows, each with its own layout. The view type is just the position,
 * so onCreateViewHolder can pick a layout per row, and binding has nothing to fill in.
 */
package com.gallanex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallanex.R;

public class RegionsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    public RegionsDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType returns the position, so type 0 is the first row and uses
        // item_region_detail_two, and type 1 is the second row and uses item_region_detail_one.
        // With a count of 2, no other type arises.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_region_detail_two, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_region_detail_one, parent, false);
                break;
        }
        return new MyViewHolder(view);
    }

    /**
     * This is left empty because the two layouts carry all their content and nothing here depends
     * on the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // This is fixed at two, and it must match the two cases handled in onCreateViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
