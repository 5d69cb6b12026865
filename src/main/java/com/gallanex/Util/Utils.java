package com.gallanex.Util;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {
    /**
     * Names a server (scheme, host and port) that every request of the app goes to instead of the
     * one in its URL; the path and query stay. Unset, the URLs are used as they are.
     */
    public static final String SERVER_PROPERTY = "gallanex.server";

    private static final OkHttpClient client = new OkHttpClient();
    private static ProgressDialog progressDialog;

    public static void showProgressBar(Context context) {
        dismissProgressBar();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Today's date in Australian eastern time, as WillyWeather's startDate takes it. */
    public static String getCurrentDateAu() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Australia/Sydney"));
        return format.format(new Date());
    }

    /** Great-circle distance in kilometres, rounded to two decimals. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** Sends the request to the URL, or to the server that SERVER_PROPERTY names. */
    static Response send(Request.Builder request, String url) throws IOException {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            target = target.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        return client.newCall(request.url(target).build()).execute();
    }
}
