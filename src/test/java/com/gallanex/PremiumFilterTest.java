package com.gallanex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gallanex.Activity.RegionSelectionActivity;
import com.gallanex.Models.SurfSpotData;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PremiumFilterTest extends Screens {
    static final String HOUR = new SimpleDateFormat("HH").format(new Date());
    static final String NEXT_HOUR = String.format("%02d", (Integer.parseInt(HOUR) + 1) % 24);
    static final String LATER_HOUR = String.format("%02d", (Integer.parseInt(HOUR) + 2) % 24);

    /**
     * One spot a forecast id (its index plus one), each wanting wind N, swell E and at least
     * 1.5 m: its name, the observed wind, and its swell entry's direction, height and hour.
     */
    static final String[][] SPOTS = {
            {"Keep", "N", "E", "2.0", HOUR},
            {"Wind direction", "S", "E", "2.0", HOUR},
            {"Swell direction", "N", "W", "2.0", HOUR},
            {"Swell size", "N", "E", "1.4", HOUR},
            {"Other hour", "N", "E", "2.0", NEXT_HOUR},
    };

    static String answerFor(String path) {
        if (path.contains("get_spots")) {
            StringBuilder spots = new StringBuilder();
            for (int i = 0; i < SPOTS.length; i++) {
                spots.append(i > 0 ? "," : "").append("{id:'").append(i + 1).append("',surf_spot_name:'").append(SPOTS[i][0])
                        .append("',willyWeather_forecast_id:'").append(i + 1)
                        .append("',premium_wind_direction:['N'],premium_swell_direction:['E'],premium_swell_size:'1.5 m'}");
            }
            return "{code:'200',data:[" + spots + "]}";
        }
        Matcher id = Pattern.compile("locations/(\\d+)/").matcher(path);
        id.find();
        String[] spot = SPOTS[Integer.parseInt(id.group(1)) - 1];
        String location = "{location:{id:" + id.group(1) + "},";
        if (path.contains("observational=true")) {
            return location + "observational:{observations:{wind:{directionText:'" + spot[1] + "'}}}}";
        }
        // A first entry that would pass every rule, at an hour that is not now.
        return location + "forecasts:{swell:{days:[{entries:[{dateTime:'2026-12-17 " + LATER_HOUR + ":00:00',directionText:'E',height:9},"
                + "{dateTime:'2026-12-17 " + spot[4] + ":00:00',directionText:'" + spot[2] + "',height:" + spot[3] + "}]}]}}}";
    }

    @Test
    public void onlySpotsWhosePremiumConditionsMatchThisHourAreKept() throws Exception {
        answer(PremiumFilterTest::answerFor);
        final RegionSelectionActivity regions = start(RegionSelectionActivity.class, null);
        ((RecyclerView) regions.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.txt_region).performClick();
        waitFor(() -> shadowOf(regions).peekNextStartedActivity() != null);
        Intent nearby = shadowOf(regions).getNextStartedActivity();
        List<String> kept = new ArrayList<>();
        for (SurfSpotData spot : nearby.<SurfSpotData>getParcelableArrayListExtra("surfSpotListFiltered")) {
            kept.add(spot.getSurf_spot_name());
        }
        assertEquals("[Keep]", kept.toString());
        assertEquals(1, nearby.getIntExtra("swellEntryIndex", -1));
    }
}
