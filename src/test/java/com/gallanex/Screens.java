/*
 * Base for screen tests. Before each test it starts a StandInServer, writes its address to the
 * system property Utils.SERVER_PROPERTY, and grants both location permissions; after each test it
 * stops that server and any server of its own. Subclasses can repoint the app with answer or
 * noServer, start activities fully set up, run the main looper until a condition holds, feed
 * location fixes, and read text and toasts. Every repoint writes the same property, so the last
 * call wins for requests made after it.
 */
package com.gallanex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallanex.Util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.DeviceGeocoder;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric on a device that grants location, with the app's
 * requests pointed at the stand-in server, or at a server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class Screens {
    protected StandInServer standIn;
    /**
     * Stays null until answer is first called; answer shuts the previous server down, so at most
     * one runs at a time.
     */
    private MockWebServer own;

    @Before
    public void startStandIn() throws IOException {
        standIn = new StandInServer();
        point(standIn.url());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServers() throws IOException {
        standIn.stop();
        if (own != null) {
            own.shutdown();
        }
    }

    /** Points the app at a server that answers each request with the JSON that answers gives. */
    protected void answer(final Function<String, String> answers) throws IOException {
        if (own != null) {
            own.shutdown();
        }
        own = new MockWebServer();
        own.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The function gets the full path including the query; the response keeps
                // MockWebServer's default status of 200.
                return new MockResponse().setBody(answers.apply(request.getPath()));
            }
        });
        own.start();
        point(own.url("/").toString());
    }

    /** Points the app at a port where nothing answers. */
    protected void noServer() throws IOException {
        // Started only to claim a free port, then shut down, so connections to that address are
        // refused.
        MockWebServer closed = new MockWebServer();
        closed.start();
        point(closed.url("/").toString());
        closed.shutdown();
    }

    private static void point(String url) {
        System.setProperty(Utils.SERVER_PROPERTY, url);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the whole start-up sequence through resume, so the screen's onCreate requests
        // have already been sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that from last asked for, which must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call needs a second start from
        // the same screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Lets the main thread run until the condition holds: the app's requests run off it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds, idling the main looper first each time, so
        // callbacks posted from the request threads run before the check.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("The screen did not get there in time");
    }

    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The simulated fix goes to registered listeners, and idling then runs any callbacks
        // queued on the main looper.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        // Returns null until some toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }
}
