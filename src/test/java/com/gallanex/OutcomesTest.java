/*
 * Drives the report, terms, state, nearby-list and spot-detail screens into failure cases and
 * checks what each one shows: a toast naming the first empty report field, the server's refusal
 * message, the connection toast when nothing answers, a no-data layout, or a progress bar in a set
 * state. Each test starts activities through the Screens helpers. It repoints the app with answer
 * or noServer before the request that should see the change, then lets the main looper run until
 * the toast or view reaches the expected state.
 */
package com.gallanex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.gallanex.Activity.ReportActivity;
import com.gallanex.Activity.SurfSportActivityNew;
import com.gallanex.Activity.SurfSportDetailActivity;
import com.gallanex.Activity.SurfSpotsSelectionActivity;
import com.gallanex.Activity.TermActivity;
import com.gallanex.Models.RegionsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** What the screens do when a field is empty, the server refuses, or nothing answers. */
public class OutcomesTest extends Screens {

    /**
     * Clicks submit and polls until the latest toast equals the expected text; a wrong message
     * shows up as waitFor's timeout error after 15 seconds, not as a value mismatch.
     */
    void submit(ReportActivity report, String expected) throws Exception {
        report.findViewById(R.id.re_submit).performClick();
        waitFor(() -> expected.equals(toast()));
    }

    @Test
    public void reportNamesTheFirstEmptyFieldThenTellsARefusalOrNoAnswer() throws Exception {
        ReportActivity report = start(ReportActivity.class, null);
        // The fields are checked in the order name, email, message, so filling one moves the toast
        // on to the next empty field.
        submit(report, "Please Enter the Name");
        ((EditText) report.findViewById(R.id.re_name)).setText("Kai");
        submit(report, "Please Enter the Email");
        ((EditText) report.findViewById(R.id.re_email)).setText("kai@example.com");
        submit(report, "Please Enter the Message");
        ((EditText) report.findViewById(R.id.re_report)).setText("The bank has moved");
        // With all three fields filled, the request goes out, and the refusal's message text
        // becomes the toast.
        answer(path -> "{code:'403',message:'Your key has expired'}");
        submit(report, "Your key has expired");
        // Each call to answer or noServer repoints the app, and only the latest one counts for the
        // next submit.
        noServer();
        submit(report, "Please check your internet connection.");
        // Neither a refusal nor a failed connection closes the screen.
        assertFalse(report.isFinishing());
    }

    @Test
    public void termsTellARefusalOrNoAnswer() throws Exception {
        // The answer is set before start because the terms screen makes its request while it is
        // being created.
        answer(path -> "{code:'403',message:'Unknown user'}");
        start(TermActivity.class, null);
        waitFor(() -> "Unknown user".equals(toast()));
        noServer();
        start(TermActivity.class, null);
        waitFor(() -> "Please check your internet connection.".equals(toast()));
    }

    @Test
    public void stateThatIsNotKnownShowsNoData() throws Exception {
        // No answer() call here, so the request goes to the StandInServer set up before each test;
        // region id 99 must leave the list gone and the no-data layout visible.
        Intent intent = new Intent(app(), SurfSportActivityNew.class).putExtra("regionData", JobsTest.fromJson("{id:99}", RegionsModel.class));
        final SurfSportActivityNew state = start(SurfSportActivityNew.class, intent);
        waitFor(() -> state.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, state.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void nearbyListWithoutPermissionStopsLoadingAndWithoutSpotsSaysSo() {
        Intent intent = new Intent(app(), SurfSpotsSelectionActivity.class).putParcelableArrayListExtra("surfSpotListFiltered", new ArrayList<>());
        SurfSpotsSelectionActivity withSpots = start(SurfSpotsSelectionActivity.class, intent);
        // Permission was granted before the test, so the fix reaches the screen, and an empty spot
        // list shows the no-record text.
        locate(-26.4, 153.09);
        assertEquals(View.VISIBLE, withSpots.findViewById(R.id.tvNoRecordFound).getVisibility());

        // Undoing the grant from Screens' setup makes the new screen ask for location, with
        // request code 99.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SurfSpotsSelectionActivity denied = start(SurfSpotsSelectionActivity.class, intent);
        assertEquals(99, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Robolectric does not answer the request itself, so the denial is delivered by hand, and
        // it must hide the progress bar.
        denied.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, denied.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void nearbyListLeftBeforeAFixTakesNoMoreLocationUpdates() {
        Intent intent = new Intent(app(), SurfSpotsSelectionActivity.class).putParcelableArrayListExtra("surfSpotListFiltered", new ArrayList<>());
        ActivityController<SurfSpotsSelectionActivity> left = Robolectric.buildActivity(SurfSpotsSelectionActivity.class, intent).setup();
        // The screen is torn down before any fix arrives, so the fix after it must not reach it,
        // and its progress bar keeps the state it had.
        left.pause().stop().destroy();
        locate(-26.4, 153.09);
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void detailOfASpotHandedWithoutWindOrSwellStillFillsItsPages() throws Exception {
        // The spot is handed over without wind or swell, so the screen must fetch them itself
        // before its pager gets an adapter.
        Intent intent = new Intent(app(), SurfSportDetailActivity.class).putExtra("SurfSpotData", JobsTest.spot(2));
        final SurfSportDetailActivity detail = start(SurfSportDetailActivity.class, intent);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("Tea Tree Bay", text(detail, R.id.title));
    }
}
