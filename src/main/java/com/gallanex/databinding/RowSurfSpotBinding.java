package com.gallanex.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.gallanex.R;

/** The binding of layout row_surf_spot, as the data binding compiler makes it. */
public class RowSurfSpotBinding extends ViewDataBinding {
    public final TextView tvSurfSpot;
    public final TextView tvDistance;

    public RowSurfSpotBinding(View root) {
        super(root);
        tvSurfSpot = root.findViewById(R.id.tvSurfSpot);
        tvDistance = root.findViewById(R.id.tvDistance);
    }
}
