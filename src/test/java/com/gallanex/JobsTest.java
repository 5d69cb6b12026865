/*
 * Exercises each user job through the screens it touches: the launcher, the wave finder, the
 * region and state lists, the spot detail, the report and the terms. Tests start an activity with
 * a built intent and act on its views. They then assert on the next started intent, the texts
 * shown, or what the server received. Spot records come from the "spots" array that
 * StandInServer.readData returns, and tests that depend on answers wait for a view condition
 * before asserting.
 */
package com.gallanex;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallanex.Activity.HomeActivity;
import com.gallanex.Activity.RegionSelectionActivity;
import com.gallanex.Activity.ReportActivity;
import com.gallanex.Activity.SurfSportActivity;
import com.gallanex.Activity.SurfSportActivityNew;
import com.gallanex.Activity.SurfSportDetailActivity;
import com.gallanex.Activity.SurfSportdirectionsActivity;
import com.gallanex.Activity.SurfSpotsSelectionActivity;
import com.gallanex.Activity.TermActivity;
import com.gallanex.Activity.WaveFinderActivity;
import com.gallanex.Adapter.RegionsAdapter;
import com.gallanex.Adapter.RegionsDetailAdapter;
import com.gallanex.Models.RegionsModel;
import com.gallanex.Models.SurfSpotData;
import com.gallanex.Models.SwellData;
import com.gallanex.Models.WindData;
import com.gallanex.Util.SavePref;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job, each started where a user starts it. */
public class JobsTest extends Screens {

    /**
     * Gson's fromJson reads leniently, which lets the tests write JSON with unquoted names and
     * values.
     */
    static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Index 2 is Tea Tree Bay and index 3 is Coolum Point, as the nearby list test shows.
     */
    static SurfSpotData spot(int index) throws IOException {
        return new Gson().fromJson(StandInServer.readData().getAsJsonArray("spots").get(index), SurfSpotData.class);
    }

    /**
     * Gives the resource id the drawable was created from, so a test can check which picture a
     * screen chose.
     */
    static int drawableId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The detail of Tea Tree Bay as the nearby list opens it, with wind and swell for its forecast id. */
    static SurfSportDetailActivity teaTreeBayDetail() throws Exception {
        // Wind and swell share location id 5353, and swellEntryIndex 1 picks the second entry. So
        // the conditions page should read "Swell: 1.6 m ESE" rather than 0.9 m E.
        Intent intent = new Intent(app(), SurfSportDetailActivity.class)
                .putExtra("SurfSpotData", spot(2))
                .putExtra("windDataList", new ArrayList<>(Arrays.asList(fromJson("{location:{id:5353},observational:{observations:{wind:{directionText:SE}}}}", WindData.class))))
                .putExtra("swellDataList", new ArrayList<>(Arrays.asList(fromJson("{location:{id:5353},forecasts:{swell:{days:[{entries:["
                        + "{dateTime:'2026-12-17 08:00:00',directionText:E,height:0.9},{dateTime:'2026-12-17 09:00:00',directionText:ESE,height:1.6}]}]}}}", SwellData.class))))
                .putExtra("swellEntryIndex", 1);
        final SurfSportDetailActivity detail = start(SurfSportDetailActivity.class, intent);
        // The pager gets its adapter only after the screen has loaded, so callers wait for it
        // before reading pages.
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        return detail;
    }

    static String pages(ViewPager pager) {
        StringBuilder texts = new StringBuilder();
        // ViewPager keeps the current page and its neighbours attached by default, so with two
        // pages both texts are collected, one per line.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.append(text(pager.getChildAt(i))).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void startOpensEachTopLevelScreenAndKeepsTheLocation() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The manifest's launcher must stay HomeActivity, and the loop below checks each button
        // against the screen at the same position in screens.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, launch);
        int[] controls = {R.id.wave_finder, R.id.region_selection, R.id.report, R.id.terms};
        Class<?>[] screens = {WaveFinderActivity.class, RegionSelectionActivity.class, ReportActivity.class, TermActivity.class};
        for (int i = 0; i < controls.length; i++) {
            home.findViewById(controls[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        locate(-26.4, 153.09);
        // SavePref stores the latitude with String.valueOf, so -26.4 reads back as "-26.4".
        assertEquals("-26.4", new SavePref(app()).getlatitude());
    }

    @Test
    public void waveFinderShowsTheConditionsOfTheDevicesLocality() throws Exception {
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        // The form's parent view becomes visible once conditions have loaded, and after that every
        // condition field must have text.
        waitFor(() -> wave.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.te_speed, R.id.wind_direction, R.id.te_swell, R.id.swell_direction, R.id.te_tides}) {
            assertFalse(text(wave, id).isEmpty());
        }
        assertEquals("m", text(wave, R.id.tide_unit));
    }

    static RecyclerView spotsFor(WaveFinderActivity wave, int control) throws Exception {
        wave.findViewById(control).performClick();
        // Whatever the control, the results open in SurfSportActivity, and rows appear only after
        // its post has been answered.
        final RecyclerView list = next(wave, SurfSportActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void waveFinderListsTheSpotsForItsConditionsAndOpensTheirDetail() throws Exception {
        // Saved before the wave finder starts, so the listed distances are measured from this
        // point.
        new SavePref(app()).setLocation(-26.4817, 153.0966);
        final WaveFinderActivity wave = start(WaveFinderActivity.class, null);
        waitFor(() -> wave.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        // With the conditions as loaded, the first row is Noosa Main Beach.
        assertEquals("Noosa Main Beach", text(spotsFor(wave, R.id.surf_spot).getChildAt(0).findViewById(R.id.sunshine_beach_text)));

        ((EditText) wave.findViewById(R.id.wind_edit)).setText("SW");
        ((EditText) wave.findViewById(R.id.swell_edit)).setText("E");
        // Wind SW and swell E narrow the list to a single spot.
        RecyclerView list = spotsFor(wave, R.id.surf_spot_testing);
        assertEquals(1, list.getChildCount());
        assertEquals("Peregian Beach", text(list.getChildAt(0).findViewById(R.id.sunshine_beach_text)));
        // About 0.313 km from the saved point; the regex allows any further digits.
        assertTrue(text(list.getChildAt(0).findViewById(R.id.sunshine_beach_distance)).matches("0\\.313\\d* km"));

        list.getChildAt(0).performClick();
        SurfSportDetailActivity detail = next((SurfSportActivity) list.getContext(), SurfSportDetailActivity.class);
        // This spot shows the img drawable, unlike Tea Tree Bay's sunshine_beach below.
        assertEquals(R.drawable.img, drawableId((ImageView) detail.findViewById(R.id.beach_image)));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void regionTapOpensTheNearbyListWithWindAndSwellOfEachForecastId() throws Exception {
        final RegionSelectionActivity regions = start(RegionSelectionActivity.class, null);
        RecyclerView list = regions.findViewById(R.id.recycler_view);
        // The list carries exactly one item decoration.
        assertEquals(1, list.getItemDecorationCount());
        list.getChildAt(0).findViewById(R.id.txt_region).performClick();
        waitFor(() -> shadowOf(regions).peekNextStartedActivity() != null);
        Intent nearby = shadowOf(regions).getNextStartedActivity();
        assertEquals(SurfSpotsSelectionActivity.class.getName(), nearby.getComponent().getClassName());
        // Three wind and three swell records travel to the nearby list as Parcelable lists, along
        // with the filtered spots.
        assertEquals(3, nearby.<WindData>getParcelableArrayListExtra("windDataList").size());
        assertEquals(3, nearby.<SwellData>getParcelableArrayListExtra("swellDataList").size());
        assertTrue(nearby.hasExtra("surfSpotListFiltered"));
    }

    @Test
    public void regionLabelTogglesTheListAndBackFinishes() {
        RegionSelectionActivity regions = start(RegionSelectionActivity.class, null);
        View list = regions.findViewById(R.id.recycler_view);
        regions.findViewById(R.id.txt_select_region).performClick();
        // Each tap on the label flips the list between GONE and VISIBLE.
        assertEquals(View.GONE, list.getVisibility());
        regions.findViewById(R.id.txt_select_region).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        regions.findViewById(R.id.backicon).performClick();
        assertTrue(regions.isFinishing());
    }

    @Test
    public void nearbyListSortsTheSpotsByDistanceAndOpensTheDetailWithTheMatchedSwellEntry() throws Exception {
        // The spots go in as Coolum Point then Tea Tree Bay, so a first row of Tea Tree Bay shows
        // the list was sorted.
        Intent intent = new Intent(app(), SurfSpotsSelectionActivity.class)
                .putParcelableArrayListExtra("surfSpotListFiltered", new ArrayList<>(Arrays.asList(spot(3), spot(2))))
                .putExtra("swellEntryIndex", 4);
        SurfSpotsSelectionActivity nearby = start(SurfSpotsSelectionActivity.class, intent);
        // The device at -26.3974, 153.0912 and the spot's map point at -26.3839, 153.0924 are
        // about 1.506 km apart by great circle, which rounds to the 1.51 km shown.
        locate(-26.3974, 153.0912);
        RecyclerView list = nearby.findViewById(R.id.rvSurfSpots);
        assertEquals(View.GONE, nearby.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("Tea Tree Bay", text(list.getChildAt(0).findViewById(R.id.tvSurfSpot)));
        assertEquals("1.51 km", text(list.getChildAt(0).findViewById(R.id.tvDistance)));
        assertEquals("Coolum Point", text(list.getChildAt(1).findViewById(R.id.tvSurfSpot)));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals("Tea Tree Bay", detail.<SurfSpotData>getParcelableExtra("SurfSpotData").getSurf_spot_name());
        // The index handed to the list reaches the detail unchanged.
        assertEquals(4, detail.getIntExtra("swellEntryIndex", 0));
    }

    @Test
    public void detailShowsTheSpotItsConditionsAndItsPlaceOnTheMap() throws Exception {
        SurfSportDetailActivity detail = teaTreeBayDetail();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals("Tea Tree Bay", text(detail, R.id.title));
        assertEquals(2, pager.getAdapter().getCount());
        // The left arrow is hidden on the first page and appears after a move to the right.
        assertEquals(View.GONE, detail.findViewById(R.id.ivLeft).getVisibility());
        assertTrue(pages(pager).contains("Crowd factor: High"));
        // Wind SE comes from the record and the 1.6 m swell is the entry picked by index 1,
        // followed by the first tide point, a low of 0.3 m at 03:35.
        assertTrue(pages(pager).contains("Wind: SE\nSwell: 1.6 m ESE\nTides:\nlow 0.3 m at 03:35"));

        detail.findViewById(R.id.ivRight).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivLeft).getVisibility());
        detail.findViewById(R.id.ivLeft).performClick();
        assertEquals(0, pager.getCurrentItem());

        View map = detail.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's text shows a marker and the camera both at the spot, with zoom 13.
        assertTrue(text(map).contains("at -26.3839, 153.0924\nCamera at -26.3839, 153.0924, zoom 13.0"));
        assertEquals(R.drawable.sunshine_beach, drawableId((ImageView) detail.findViewById(R.id.beach_image)));
    }

    @Test
    public void directionsOpenTheMapsAppAtTheSpot() throws Exception {
        SurfSportDetailActivity detail = teaTreeBayDetail();
        detail.findViewById(R.id.direction).performClick();
        Intent maps = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        // The maps intent queries the spot's coordinates, with its name in brackets.
        assertEquals("http://maps.google.com/maps?q=loc:-26.3839,153.0924 (Tea Tree Bay)", maps.getDataString());
    }

    @Test
    public void stateListsItsRegionsAndARowOpensTheDetail() throws Exception {
        // The state arrives as the Serializable regionData, here with id 4.
        Intent intent = new Intent(app(), SurfSportActivityNew.class).putExtra("regionData", fromJson("{id:4,name:Queensland}", RegionsModel.class));
        SurfSportActivityNew state = start(SurfSportActivityNew.class, intent);
        final RecyclerView list = state.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        // Row 1, not row 0, is Gold Coast.
        assertEquals("Gold Coast", text(list.getChildAt(1)));
        list.getChildAt(1).performClick();
        assertFalse(next(state, SurfSportDetailActivity.class).isFinishing());
    }

    @Test
    public void reportPostsTheFormWithTheAuthKeyAndCloses() throws Exception {
        final ReportActivity report = start(ReportActivity.class, null);
        ((EditText) report.findViewById(R.id.re_name)).setText("Kai");
        ((EditText) report.findViewById(R.id.re_email)).setText("kai@example.com");
        ((EditText) report.findViewById(R.id.re_report)).setText("The bank has moved");
        report.findViewById(R.id.re_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("Thank you, your report has been sent.", toast());
        // A confirmation toast is shown, and the server's first stored report must hold the four
        // posted fields.
        assertEquals("{name=Kai, report=The bank has moved, auth_key=, email=kai@example.com}", standIn.reports.get(0).toString());
    }

    @Test
    public void termsShowTheServersText() throws Exception {
        final TermActivity terms = start(TermActivity.class, null);
        // The text comes from the server, so the test waits until it is shown.
        waitFor(() -> text(terms, R.id.general_text).startsWith("Gallanex terms of use."));
        terms.findViewById(R.id.home_icon).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void directionsScreenOpensItsLayout() {
        SurfSportdirectionsActivity directions = start(SurfSportdirectionsActivity.class, null);
        // The content frame holds one child once the layout has been set.
        assertEquals(1, ((FrameLayout) directions.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void regionRowsAndDetailRowsServeTheirCallers() {
        RegionSelectionActivity regions = start(RegionSelectionActivity.class, null);
        RegionsModel[] models = fromJson("[{id:27,name:'Sunshine Coast'},{id:28,name:'Gold Coast'}]", RegionsModel[].class);
        RecyclerView parent = new RecyclerView(regions);
        parent.setLayoutManager(new LinearLayoutManager(regions));
        RegionsAdapter adapter = new RegionsAdapter(regions, Arrays.asList(models));
        RegionsAdapter.MyViewHolder first = adapter.createViewHolder(parent, 0);
        // Two holders bound to rows 0 and 1 show that only the last row hides its divider view.
        RegionsAdapter.MyViewHolder last = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(last, 1);
        assertEquals("Sunshine Coast", text(first.itemView.findViewById(R.id.txt_region)));
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, last.itemView.findViewById(R.id.view).getVisibility());
        first.itemView.findViewById(R.id.txt_region).performClick();
        Intent nearby = shadowOf(regions).getNextStartedActivity();
        assertEquals(SurfSpotsSelectionActivity.class.getName(), nearby.getComponent().getClassName());
        // Tapping a region starts the nearby list with that RegionsModel as a Serializable extra,
        // here with id 27.
        assertEquals(27, ((RegionsModel) nearby.getSerializableExtra("regionData")).getId());

        RegionsDetailAdapter details = new RegionsDetailAdapter(regions);
        // The detail adapter has two fixed rows, each with its own view type and label.
        assertEquals(2, details.getItemCount());
        assertEquals("Surf spots", text(details.createViewHolder(parent, details.getItemViewType(0)).itemView));
        assertEquals("Conditions", text(details.createViewHolder(parent, details.getItemViewType(1)).itemView));
    }
}
