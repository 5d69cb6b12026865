package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WillyWeather's observational weather of one location, as read from JSON by Gson. It travels
 * between screens as a Parcelable holding that JSON.
 */
public class WindData implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WindData> CREATOR = new Creator<WindData>() {
        @Override
        public WindData createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), WindData.class);
        }

        @Override
        public WindData[] newArray(int size) {
            return new WindData[size];
        }
    };
}
