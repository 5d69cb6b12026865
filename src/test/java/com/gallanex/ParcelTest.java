/*
 * Checks that the parcelable models come back unchanged after writeToParcel and their CREATOR. It
 * compares the Gson JSON of the value before and after, so every field Gson serializes counts, and
 * no model needs an equals method. WeatherData is first read from a hand-written parcel, which
 * also fixes the order its creator reads fields in.
 */
package com.gallanex;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.WeatherData;
import com.gallanex.Models.WindData;
import com.gallanex.Models.surf_model;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The spots, wind, swell and weather that travel between screens come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * The parcel must be rewound to 0 after writing, or the creator would start reading at the end
     * of the data.
     */
    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    static <T extends Parcelable> void assertRoundTrip(T value, Parcelable.Creator<T> creator) {
        // A field that Gson writes but the parcel drops or garbles makes the two JSON strings
        // differ.
        assertEquals(new Gson().toJson(value), new Gson().toJson(roundTrip(value, creator)));
    }

    @Test
    public void spotsWindAndSwellComeBackWhole() throws Exception {
        SurfSpotData spot = JobsTest.spot(2);
        // The distance is set so that a field the spot fixture leaves at its default is covered
        // too.
        spot.setDistance(1.51);
        assertRoundTrip(spot, SurfSpotData.CREATOR);
        assertRoundTrip(JobsTest.fromJson("{location:{id:5353},observational:{observations:{wind:{directionText:SE}}}}", WindData.class), WindData.CREATOR);
        assertRoundTrip(JobsTest.fromJson("{location:{id:5353},forecasts:{swell:{days:[{entries:[{dateTime:'2026-12-17 09:00:00',directionText:ESE,height:1.6}]}]}}}", SwellData.class), SwellData.CREATOR);
        assertRoundTrip(JobsTest.fromJson("{surf_spot_Name:'Tea Tree Bay',height:'0.3',directionText:ESE,tide_unit:m}", surf_model.class), surf_model.CREATOR);
    }

    @Test
    public void weatherDataComesBackWhole() {
        Parcel parcel = Parcel.obtain();
        // Written in the order the creator is expected to read: swell direction as a string, swell
        // size as a double, then wind direction as a string; any other read order breaks the
        // joined text below.
        parcel.writeString("ESE");
        parcel.writeDouble(1.6);
        parcel.writeString("SW");
        parcel.setDataPosition(0);
        WeatherData weather = roundTrip(WeatherData.CREATOR.createFromParcel(parcel), WeatherData.CREATOR);
        assertEquals("ESE 1.6 SW", weather.getSwellDirection() + " " + weather.getSwellSize() + " " + weather.getWindDirection());
    }
}
