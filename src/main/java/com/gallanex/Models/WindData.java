/*
 * Holds the observed wind of one location as Gson reads it, nested as observational, observations
 * and wind down to its direction text, plus the location id used to match records.
 */
package com.gallanex.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WillyWeather's observational weather of one location, as read from JSON by Gson.
 */
public class WindData extends JsonParcelable {

    @Expose
    @SerializedName("location")
    private Location location;

    @Expose
    @SerializedName("observational")
    private Observational observational;

    public Location getLocation() {
        return location;
    }

    public Observational getObservational() {
        return observational;
    }

    /**
     * SwellData uses this type as well, so both kinds of record share one id shape.
     */
    public static class Location {
        @Expose
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class Observational {
        @Expose
        @SerializedName("observations")
        private Observations observations;

        public Observations getObservations() {
            return observations;
        }
    }

    public static class Observations {
        @Expose
        @SerializedName("wind")
        private Wind wind;

        public Wind getWind() {
            return wind;
        }
    }

    public static class Wind {
        @Expose
        @SerializedName("directionText")
        private String directiontext;

        public String getDirectiontext() {
            return directiontext;
        }
    }

    /**
     * Rebuilds a WindData from the JSON string that its parent class writes into the Parcel.
     */
    public static final Creator<WindData> CREATOR = creator(WindData.class);
}
