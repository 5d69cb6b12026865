/*
 * Checks which forecast entry the wave finder screen shows. forecast builds a response with wind,
 * swell and tide entries at hour offsets from now. shown serves it, opens the screen, waits until
 * the content is visible, and joins six text views. The expected results fix the rule: the entry
 * whose window from the previous entry contains now, otherwise the first entry once now is past
 * the last, and the last entry when now is before the first. The other tests cover no answer, a
 * forecast with wind only, and a geocoder that finds no place or fails.
 */
package com.gallanex;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import com.gallanex.Activity.WaveFinderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WaveFinderRulesTest extends Screens {

    /** A find_wether answer with one entry at each offset from now, in hours; entry i holds values ending in i. */
    static String forecast(int... hours) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder wind = new StringBuilder();
        StringBuilder swell = new StringBuilder();
        StringBuilder tides = new StringBuilder();
        for (int i = 0; i < hours.length; i++) {
            // The offset is converted to milliseconds as a long; -1 gives an entry one hour ago.
            String time = "dateTime:'" + format.format(new Date(System.currentTimeMillis() + hours[i] * 3600000L)) + "'";
            String comma = i > 0 ? "," : "";
            // Each value ends in its entry's index, so the text the screen shows tells which entry
            // was picked.
            wind.append(comma).append("{").append(time).append(",speed:'w").append(i).append("',directionText:'wd").append(i).append("'}");
            swell.append(comma).append("{").append(time).append(",height:'s").append(i).append("',directionText:'sd").append(i).append("'}");
            tides.append(comma).append("{").append(time).append(",height:'t").append(i).append("'}");
        }
        return "{code:'200',body:{forecasts:{wind:{days:[{entries:[" + wind + "]}]},swell:{days:[{entries:[" + swell
                + "]}]},tides:{units:{height:'m'},days:[{entries:[" + tides + "]}]}}}}";
    }

    String shown(int... hours) throws Exception {
        final String answer = forecast(hours);
        answer(path -> answer);
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        // The parent becoming visible marks the end of loading.
        waitFor(() -> wave.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        return text(wave, R.id.te_speed) + " " + text(wave, R.id.wind_direction) + " " + text(wave, R.id.te_swell) + " "
                + text(wave, R.id.swell_direction) + " " + text(wave, R.id.te_tides) + " " + text(wave, R.id.tide_unit);
    }

    @Test
    public void eachValueIsTheEntryThatTheTimeWindowRulePicks() throws Exception {
        // Inside the window from entry 0 to entry 1: the later entry.
        assertEquals("w1 wd1 s1 sd1 t1 m", shown(-1, 1, 2));
        // At or after the last entry: the first.
        assertEquals("w0 wd0 s0 sd0 t0 m", shown(-3, -2, -1));
        // Before the first entry, where no window holds now: the last.
        assertEquals("w2 wd2 s2 sd2 t2 m", shown(1, 2, 3));
    }

    @Test
    public void noAnswerShowsTheConnectionToast() throws Exception {
        noServer();
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        waitFor(() -> toast() != null);
        assertEquals("Please check your internet connection.", toast());
        // A failed request leaves the speed field empty.
        assertEquals("", text(wave, R.id.te_speed));
    }

    @Test
    public void windIsShownWhenTheForecastHasNoSwellOrTides() throws Exception {
        // Cuts everything from ",swell:" onward and closes the forecasts, body and root objects,
        // leaving a valid body that holds only wind.
        final String answer = forecast(-1, 1, 2).replaceFirst(",swell:.*", "}}}");
        answer(path -> answer);
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        waitFor(() -> wave.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        assertEquals("w1 wd1", text(wave, R.id.te_speed) + " " + text(wave, R.id.wind_direction));
    }

    /** The device's geocoder when it finds no place, or when it fails as it does with no network. */
    @Implements(Geocoder.class)
    public static class PlacelessGeocoder {
        /**
         * A static flag, because Robolectric creates the shadow instance itself; the test sets it
         * before each start.
         */
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (offline) {
                throw new IOException("No network");
            }
            // An empty list means the device found no place for the position.
            return new ArrayList<>();
        }
    }

    @Test
    @Config(shadows = PlacelessGeocoder.class)
    public void withNoPlaceTheForecastIsStillAskedForAndTheLoadingEnds() throws Exception {
        // First pass: with no place found, the forecast is still requested from the StandInServer,
        // and loading ends.
        PlacelessGeocoder.offline = false;
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        waitFor(() -> wave.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        // Second pass: the geocoder throws and nothing answers, and the screen must still reach
        // the connection toast.
        PlacelessGeocoder.offline = true;
        noServer();
        start(WaveFinderActivity.class, null);
        waitFor(() -> "Please check your internet connection.".equals(toast()));
    }
}
