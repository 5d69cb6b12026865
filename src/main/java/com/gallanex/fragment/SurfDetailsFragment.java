/*
 * Builds the text of one page of the spot detail into a single TextView. Position 0 lists the
 * spot's own fields, and any other position lists the observed wind, the chosen swell entry and
 * the first day's tide points. All the data arrive through the constructor and are read only when
 * the view is created.
 */
package com.gallanex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.TideData;
import com.gallanex.Models.WindData;
import com.gallanex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A page of the spot detail: position 0 shows the spot's own details, position 1 the conditions
 * handed in. Wind and swell are null where no record matched the spot.
 */
public class SurfDetailsFragment extends Fragment {
    private int position;
    private SurfSpotData surfSpotData;
    private WindData windData;
    private SwellData swellData;
    private TideData tideData;
    /**
     * Index into the first forecast day's entries; it must be in range whenever swellData is
     * non-null, or get throws.
     */
    private int swellEntryIndex;

    public SurfDetailsFragment(int position, SurfSpotData surfSpotData, WindData windData, SwellData swellData, TideData tideData, int swellEntryIndex) {
        this.position = position;
        this.surfSpotData = surfSpotData;
        this.windData = windData;
        this.swellData = swellData;
        this.tideData = tideData;
        this.swellEntryIndex = swellEntryIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surf_details, container, false);
        StringBuilder text = new StringBuilder();
        if (position == 0) {
            text.append("Experience: ").append(surfSpotData.getExperience())
                    .append("\nCrowd factor: ").append(surfSpotData.getCrowd_factor())
                    .append("\nWave type: ").append(surfSpotData.getWave_type())
                    .append("\nBottom type: ").append(surfSpotData.getBottom_type())
                    .append("\nPremium tides: ").append(surfSpotData.getPremium_tides())
                    .append("\nPremium swell size: ").append(surfSpotData.getPremium_swell_size())
                    .append("\nPremium swell directions: ").append(TextUtils.join(", ", surfSpotData.getPremium_swell_direction()))
                    .append("\nPremium wind directions: ").append(TextUtils.join(", ", surfSpotData.getPremium_wind_direction()));
        } else {
            // A null wind or swell record drops its line, so the page can show only the tides.
            if (windData != null) {
                text.append("Wind: ").append(windData.getObservational().getObservations().getWind().getDirectiontext()).append('\n');
            }
            if (swellData != null) {
                // Only day 0 is read, and swellEntryIndex picks the time. For example, index 1 of
                // the entries 0.9 m E and 1.6 m ESE prints "Swell: 1.6 m ESE".
                SwellData.Entry entry = swellData.getForecasts().getSwell().getDays().get(0).getEntries().get(swellEntryIndex);
                text.append("Swell: ").append(entry.getHeight()).append(" m ").append(entry.getDirectiontext()).append('\n');
            }
            text.append("Tides:");
            // No time zone is set, so the times print in the device's default zone.
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            // tideData must be non-null here. getPoints gives an empty list when there are no
            // groups, which leaves only the "Tides:" heading.
            for (TideData.Point point : tideData.getPoints()) {
                // x is in seconds and Date takes milliseconds, hence the factor of 1000.
                text.append('\n').append(point.getDescription()).append(' ').append(point.getY())
                        .append(" m at ").append(time.format(new Date(point.getX() * 1000)));
            }
        }
        ((TextView) view.findViewById(R.id.details)).setText(text);
        return view;
    }
}
