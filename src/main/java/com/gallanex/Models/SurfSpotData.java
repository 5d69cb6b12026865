/*
 * Holds one surf spot's details as parsed by Gson from JSON and carries it between components as a
 * Parcelable. Each JSON key is bound by @SerializedName. distance has no annotation, so JSON never
 * fills it and callers set it with setDistance. writeToParcel and the Parcel constructor must list
 * the fields in the same order and with the same types, because a Parcel is read back by position,
 * not by name.
 */
package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurfSpotData implements Parcelable{

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("surf_spot_name")
    private String surf_spot_name;

    @Expose
    @SerializedName("willyWeather_forecast")
    private String willyWeather_forecast;

    @Expose
    @SerializedName("willyWeather_forecast_id")
    private String willyWeather_forecast_id;

    /**
     * This is a list of strings, unlike premium_swell_size, so it is written with writeStringList
     * and read back with createStringArrayList.
     */
    @Expose
    @SerializedName("premium_swell_direction")
    private ArrayList<String> premium_swell_direction;

    @Expose
    @SerializedName("premium_swell_size")
    private String premium_swell_size;

    @Expose
    @SerializedName("premium_wind_direction")
    private ArrayList<String> premium_wind_direction;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * This is a primitive double, so a spot whose JSON lacks the key keeps 0.0 instead of null.
     */
    @Expose
    @SerializedName("longitude")
    private double longitude;

    @Expose
    @SerializedName("experience")
    private String experience;

    @Expose
    @SerializedName("crowd_factor")
    private String crowd_factor;

    @Expose
    @SerializedName("wave_type")
    private String wave_type;

    @Expose
    @SerializedName("premium_tides")
    private String premium_tides;

    @Expose
    @SerializedName("bottom_type")
    private String bottom_type;


    /**
     * latitude is declared after the other JSON fields, and the parcel order follows this
     * declaration order, with latitude coming after bottom_type.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;

    /**
     * This is not mapped to JSON. It exists only for callers that compute and store a distance,
     * and it is still written into the parcel.
     */
    private double distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurf_spot_name() {
        return surf_spot_name;
    }

    public void setSurf_spot_name(String surf_spot_name) {
        this.surf_spot_name = surf_spot_name;
    }

    public String getWillyWeather_forecast() {
        return willyWeather_forecast;
    }

    public void setWillyWeather_forecast(String willyWeather_forecast) {
        this.willyWeather_forecast = willyWeather_forecast;
    }

    public String getWillyWeather_forecast_id() {
        return willyWeather_forecast_id;
    }

    public void setWillyWeather_forecast_id(String willyWeather_forecast_id) {
        this.willyWeather_forecast_id = willyWeather_forecast_id;
    }

    public ArrayList<String> getPremium_swell_direction() {
        return premium_swell_direction;
    }

    public void setPremium_swell_direction(ArrayList<String> premium_swell_direction) {
        this.premium_swell_direction = premium_swell_direction;
    }

    public String getPremium_swell_size() {
        return premium_swell_size;
    }

    public void setPremium_swell_size(String premium_swell_size) {
        this.premium_swell_size = premium_swell_size;
    }

    public ArrayList<String> getPremium_wind_direction() {
        return premium_wind_direction;
    }

    public void setPremium_wind_direction(ArrayList<String> premium_wind_direction) {
        this.premium_wind_direction = premium_wind_direction;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCrowd_factor() {
        return crowd_factor;
    }

    public void setCrowd_factor(String crowd_factor) {
        this.crowd_factor = crowd_factor;
    }

    public String getWave_type() {
        return wave_type;
    }

    public void setWave_type(String wave_type) {
        this.wave_type = wave_type;
    }

    public String getPremium_tides() {
        return premium_tides;
    }

    public void setPremium_tides(String premium_tides) {
        this.premium_tides = premium_tides;
    }

    public String getBottom_type() {
        return bottom_type;
    }

    public void setBottom_type(String bottom_type) {
        this.bottom_type = bottom_type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * This returns 0.0 until setDistance is called, because Gson never sets it.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        // A return of 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. Adding a field means inserting a write here
        // and a read at the same spot in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.surf_spot_name);
        dest.writeString(this.willyWeather_forecast);
        dest.writeString(this.willyWeather_forecast_id);
        // Parcel.writeStringList writes a length of -1 for a null list, and createStringArrayList
        // turns that back into null, so a missing list survives the round trip as null.
        dest.writeStringList(this.premium_swell_direction);
        dest.writeString(this.premium_swell_size);
        dest.writeStringList(this.premium_wind_direction);
        dest.writeString(this.location);
        dest.writeDouble(this.longitude);
        dest.writeString(this.experience);
        dest.writeString(this.crowd_factor);
        dest.writeString(this.wave_type);
        dest.writeString(this.premium_tides);
        dest.writeString(this.bottom_type);
        dest.writeDouble(this.latitude);
        // distance is the last value written, so it is the last read in the Parcel constructor.
        dest.writeDouble(this.distance);
    }

    /**
     * This no-argument constructor lets Gson and callers create an empty instance before filling
     * it through setters or reflection.
     */
    public SurfSpotData() {
    }

    /**
     * This reads in exactly the order writeToParcel wrote. Any mismatch would shift every later
     * value into the wrong field or misread a double as a string.
     */
    protected SurfSpotData(Parcel in) {
        this.id = in.readString();
        this.surf_spot_name = in.readString();
        this.willyWeather_forecast = in.readString();
        this.willyWeather_forecast_id = in.readString();
        this.premium_swell_direction = in.createStringArrayList();
        this.premium_swell_size = in.readString();
        this.premium_wind_direction = in.createStringArrayList();
        this.location = in.readString();
        this.longitude = in.readDouble();
        this.experience = in.readString();
        this.crowd_factor = in.readString();
        this.wave_type = in.readString();
        this.premium_tides = in.readString();
        this.bottom_type = in.readString();
        this.latitude = in.readDouble();
        this.distance = in.readDouble();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, for example from Intent
     * extras. It must stay public static final.
     */
    public static final Creator<SurfSpotData> CREATOR = new Creator<SurfSpotData>() {
        @Override
        public SurfSpotData createFromParcel(Parcel source) {
            return new SurfSpotData(source);
        }

        @Override
        public SurfSpotData[] newArray(int size) {
            // Android uses this to make a typed array when it unparcels arrays of this type. It
            // only allocates the array and leaves every slot null.
            return new SurfSpotData[size];
        }
    };


}
