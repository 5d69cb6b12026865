package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * WillyWeather's swell forecast of one location, as read from JSON by Gson. It travels between
 * screens as a Parcelable holding that JSON.
 */
public class SwellData implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SwellData> CREATOR = new Creator<SwellData>() {
        @Override
        public SwellData createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), SwellData.class);
        }

        @Override
        public SwellData[] newArray(int size) {
            return new SwellData[size];
        }
    };
}
