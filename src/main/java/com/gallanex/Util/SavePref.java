/*
 * Wraps the private "gallanex" shared preferences. Getters return "" or "0" for keys never
 * written, and the location is stored as strings.
 */
package com.gallanex.Util;

import android.content.Context;
import android.content.SharedPreferences;

/** The values the app keeps: the signed-in user's, and the device's last location. */
public class SavePref {
    private final SharedPreferences preferences;

    public SavePref(Context context) {
        preferences = context.getSharedPreferences("gallanex", Context.MODE_PRIVATE);
    }

    public String getAuthorization_key() {
        return preferences.getString("authorization_key", "");
    }

    public String getID() {
        return preferences.getString("id", "");
    }

    /**
     * Returns "0" until setLocation has run at least once.
     */
    public String getlatitude() {
        return preferences.getString("latitude", "0");
    }

    public String getlongitute() {
        return preferences.getString("longitude", "0");
    }

    public void setLocation(double latitude, double longitude) {
        // String.valueOf keeps the double's own text, so -26.4 is stored as "-26.4"; apply updates
        // memory at once and writes to disk in the background.
        preferences.edit().putString("latitude", String.valueOf(latitude)).putString("longitude", String.valueOf(longitude)).apply();
    }
}
