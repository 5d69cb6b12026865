package com.gallanex.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WillyWeather's tide graph of one location (forecastGraphs=tides), as read from JSON by Gson:
 * the day's highs and lows.
 */
public class TideData {

    @Expose
    @SerializedName("forecastGraphs")
    private ForecastGraphs forecastGraphs;

    /** The first day's tide points, in time order. */
    public List<Point> getPoints() {
        List<Group> groups = forecastGraphs.tides.dataConfig.series.groups;
        return groups.isEmpty() ? Collections.<Point>emptyList() : groups.get(0).points;
    }

    static class ForecastGraphs {
        @Expose
        @SerializedName("tides")
        Graph tides;
    }

    static class Graph {
        @Expose
        @SerializedName("dataConfig")
        DataConfig dataConfig;
    }

    static class DataConfig {
        @Expose
        @SerializedName("series")
        Series series;
    }

    static class Series {
        @Expose
        @SerializedName("groups")
        ArrayList<Group> groups;
    }

    static class Group {
        @Expose
        @SerializedName("points")
        ArrayList<Point> points;
    }

    public static class Point {
        /** Seconds since the epoch. */
        @Expose
        @SerializedName("x")
        private long x;

        /** Height in metres. */
        @Expose
        @SerializedName("y")
        private double y;

        /** "high" or "low". */
        @Expose
        @SerializedName("description")
        private String description;

        public long getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public String getDescription() {
            return description;
        }
    }
}
