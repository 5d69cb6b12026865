/*
 * Holds the swell forecast of one location as Gson reads it, nested as forecasts, swell, days and
 * entries. It passes through intents by way of the JSON Parcelable in its parent class.
 */
package com.gallanex.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * WillyWeather's swell forecast of one location, as read from JSON by Gson.
 */
public class SwellData extends JsonParcelable {

    /**
     * Uses WindData's Location type, so swell and wind records carry the same kind of id to be
     * matched on.
     */
    @Expose
    @SerializedName("location")
    private WindData.Location location;

    @Expose
    @SerializedName("forecasts")
    private Forecasts forecasts;

    public WindData.Location getLocation() {
        return location;
    }

    public Forecasts getForecasts() {
        return forecasts;
    }

    public static class Forecasts {
        @Expose
        @SerializedName("swell")
        private Swell swell;

        public Swell getSwell() {
            return swell;
        }
    }

    public static class Swell {
        @Expose
        @SerializedName("days")
        private ArrayList<Day> days;

        public ArrayList<Day> getDays() {
            return days;
        }
    }

    public static class Day {
        @Expose
        @SerializedName("entries")
        private ArrayList<Entry> entries;

        public ArrayList<Entry> getEntries() {
            return entries;
        }
    }

    /**
     * One forecast time; the detail page prints the height with an m after it, so a height of 1.6
     * shows as 1.6 m.
     */
    public static class Entry {
        @Expose
        @SerializedName("dateTime")
        private String datetime;

        @Expose
        @SerializedName("directionText")
        private String directiontext;

        @Expose
        @SerializedName("height")
        private double height;

        public String getDatetime() {
            return datetime;
        }

        public String getDirectiontext() {
            return directiontext;
        }

        public double getHeight() {
            return height;
        }
    }

    /**
     * Must be declared on this class itself so Android can rebuild a SwellData from a Parcel;
     * creator reads the JSON string back into this class.
     */
    public static final Creator<SwellData> CREATOR = creator(SwellData.class);
}
