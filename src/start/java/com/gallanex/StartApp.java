/*
 * Runs the app once under Robolectric and reports what its first screen shows. The order matters.
 * The server URL goes into SERVER_PROPERTY before any request, so Utils.send redirects every call
 * to it. The permission is granted before launch, so the home screen's check passes and location
 * updates start at once. The launcher class comes from the package manager, a simulated GPS fix is
 * delivered, and the main looper is drained. Then the drawn decor view is saved as a PNG and
 * printTexts lists the visible texts.
 */
package com.gallanex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallanex.Util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.DeviceGeocoder;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the stand-in server, then the manifest's launcher
 * activity in Robolectric, on a device that grants the location permission and reports a place
 * on the Sunshine Coast. Writes the screen to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(Utils.SERVER_PROPERTY, server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible, so onCreate's permission check and its
        // request for updates have happened before the fix below is simulated.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-26.3974);
        here.setLongitude(153.0912);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // Runs what is queued on the main looper, such as the location callback and the results of
        // finished requests, before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (picture: target/screen.png)");
        printTexts(screen);
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text prints that text. An empty one, or any other view, falls back to
        // its content description in brackets, which is how PlaceholderIcon views appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
