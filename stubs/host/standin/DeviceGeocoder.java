/*
 * Returns at most one Address, the data-file locality nearest the coordinates; maxResults is
 * ignored, unlike Android's Geocoder, which can return up to maxResults.
 */
package standin;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoder, a service this host lacks: a Robolectric shadow of
 * Geocoder that names the locality of stubs/data.json nearest to the coordinates.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> addresses = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        for (JsonElement element : StandInServer.readData().getAsJsonArray("locations")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("latitude").getAsDouble() - latitude;
            double dLng = place.get("longitude").getAsDouble() - longitude;
            if (dLat * dLat + dLng * dLng < nearest) {
                nearest = dLat * dLat + dLng * dLng;
                Address address = new Address(Locale.getDefault());
                address.setLocality(place.get("name").getAsString());
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                addresses.clear();
                addresses.add(address);
            }
        }
        return addresses;
    }
}
