/*
 * Gives the region screen a server whose spots each break one premium rule, then checks which
 * spots reach the nearby list. answerFor serves the spot list and, for the forecast id parsed from
 * each later path, either the observed wind or a swell forecast. tapRegion opens the region screen
 * and taps its first region, which sets off those requests. The expected results fix the rules:
 * wind and swell direction must match, the height must reach the first word of the premium size,
 * and the matching entry must be at the current hour.
 */
package com.gallanex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
    /**
     * Both offsets wrap past midnight: when HOUR is 23, NEXT_HOUR is 00 and LATER_HOUR is 01.
     */
    static final String NEXT_HOUR = String.format("%02d", (Integer.parseInt(HOUR) + 1) % 24);
    static final String LATER_HOUR = String.format("%02d", (Integer.parseInt(HOUR) + 2) % 24);

    /**
     * One spot a forecast id (its index plus one), each wanting wind N and swell E: its name, the
     * observed wind, its swell entry's direction, height and hour (null: no swell days), and its
     * premium swell size, whose first word is the least height.
     */
    static final String[][] SPOTS = {
            {"Keep", "N", "E", "2.0", HOUR, "1.5 m"},
            {"Wind direction", "S", "E", "2.0", HOUR, "1.5 m"},
            {"Swell direction", "N", "W", "2.0", HOUR, "1.5 m"},
            {"Swell size", "N", "E", "1.4", HOUR, "1.5 m"},
            {"Other hour", "N", "E", "2.0", NEXT_HOUR, "1.5 m"},
            {"Size without unit", "N", "E", "2.0", HOUR, "1.5"},
            {"No swell days", "N", "E", "2.0", null, "1.5 m"},
    };

    /**
     * Each spot gets id and forecast id i + 1, so the path parsed below maps back to row id - 1;
     * for example, "locations/3/" picks row 2, "Swell direction".
     */
    static String answerFor(String path) {
        if (path.contains("get_spots")) {
            StringBuilder spots = new StringBuilder();
            for (int i = 0; i < SPOTS.length; i++) {
                spots.append(i > 0 ? "," : "").append("{id:'").append(i + 1).append("',surf_spot_name:'").append(SPOTS[i][0])
                        .append("',willyWeather_forecast_id:'").append(i + 1)
                        .append("',premium_wind_direction:['N'],premium_swell_direction:['E'],premium_swell_size:'").append(SPOTS[i][5]).append("'}");
            }
            return "{code:'200',data:[" + spots + "]}";
        }
        Matcher id = Pattern.compile("locations/(\\d+)/").matcher(path);
        // Every request other than get_spots must carry locations/<n>/, otherwise group(1) throws
        // IllegalStateException.
        id.find();
        String[] spot = SPOTS[Integer.parseInt(id.group(1)) - 1];
        String location = "{location:{id:" + id.group(1) + "},";
        // Observational requests get only the wind; every other location request gets the swell
        // forecast.
        if (path.contains("observational=true")) {
            return location + "observational:{observations:{wind:{directionText:'" + spot[1] + "'}}}}";
        }
        // A null hour gives an empty days array, so that spot has no swell entry to match.
        if (spot[4] == null) {
            return location + "forecasts:{swell:{days:[]}}}";
        }
        // A first entry that would pass every rule, at an hour that is not now.
        return location + "forecasts:{swell:{days:[{entries:[{dateTime:'2026-12-17 " + LATER_HOUR + ":00:00',directionText:'E',height:9},"
                + "{dateTime:'2026-12-17 " + spot[4] + ":00:00',directionText:'" + spot[2] + "',height:" + spot[3] + "}]}]}}}";
    }

    RegionSelectionActivity tapRegion() {
        RegionSelectionActivity regions = start(RegionSelectionActivity.class, null);
        ((RecyclerView) regions.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.txt_region).performClick();
        return regions;
    }

    @Test
    public void onlySpotsWhosePremiumConditionsMatchThisHourAreKept() throws Exception {
        answer(PremiumFilterTest::answerFor);
        final RegionSelectionActivity regions = tapRegion();
        waitFor(() -> shadowOf(regions).peekNextStartedActivity() != null);
        Intent nearby = shadowOf(regions).getNextStartedActivity();
        List<String> kept = new ArrayList<>();
        for (SurfSpotData spot : nearby.<SurfSpotData>getParcelableArrayListExtra("surfSpotListFiltered")) {
            kept.add(spot.getSurf_spot_name());
        }
        // Only these two pass; a premium size without a unit still yields a least height of 1.5,
        // which 2.0 reaches, while 1.4 in "Swell size" does not.
        assertEquals("[Keep, Size without unit]", kept.toString());
        // Index 1 is the entry at the current hour, not the first entry at a later hour, which
        // passes every other rule.
        assertEquals(1, nearby.getIntExtra("swellEntryIndex", -1));
    }

    @Test
    public void aFailedSpotsWindOrSwellRequestGivesTheRegionScreenBack() throws Exception {
        // Each pass breaks one request with a body that is not JSON: the spot list, or spot 3's
        // wind or forecast; all three must hide the loader and show the region content again.
        for (final String failing : new String[]{"get_spots", "locations/3/weather.json?observational", "locations/3/weather.json?forecasts"}) {
            // Only the path that matches fails; every other request is still answered normally.
            answer(path -> path.contains(failing) ? "Not found" : answerFor(path));
            final RegionSelectionActivity regions = tapRegion();
            waitFor(() -> regions.findViewById(R.id.clLoader).getVisibility() == View.GONE
                    && regions.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        }
    }
}
