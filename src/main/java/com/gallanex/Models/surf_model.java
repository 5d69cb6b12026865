/*
 * Holds one surf spot's text fields, including coordinates and forecast values, all as strings. It
 * can travel as a Parcelable. SurfSportAdapter reads the coordinates and parses them with
 * Double.parseDouble, so latitude and longitude must hold numeric text by the time a row is bound.
 * writeToParcel and the Parcel constructor share one fixed field order that differs from the
 * declaration order.
 */
package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class surf_model implements Parcelable {

    /**
     * Every field starts as "" instead of null. A getter returns null only if a setter stored null
     * or a parcel carried null, since writeString and readString round-trip null.
     */
    public String id = "";
    public String surf_spot_Name = "";
    public String image = "";
    public String location = "";
    /**
     * Longitude and latitude are strings, unlike the double fields in SurfSpotData. Callers must
     * parse them before doing any arithmetic.
     */
    public String longitude = "";
    public String latitude = "";
    public String beach_name = "";
    public String description = "";
    public String speed = "";
    public String datetime = "";
    /**
     * The field name is spelled "sweel", and the accessors match it: getSweel and setSweel.
     */
    public String sweel = "";
    public String tides = "";
    public String height = "";
    public String directionText = "";
    public String tide_unit = "";


    public String getTide_unit() {
        return tide_unit;
    }

    public void setTide_unit(String tide_unit) {
        this.tide_unit = tide_unit;
    }

    public String getDirectionText() {
        return directionText;
    }

    public void setDirectionText(String directionText) {
        this.directionText = directionText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurf_spot_Name() {
        return surf_spot_Name;
    }

    public void setSurf_spot_Name(String surf_spot_Name) {
        this.surf_spot_Name = surf_spot_Name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBeach_name() {
        return beach_name;
    }

    public void setBeach_name(String beach_name) {
        this.beach_name = beach_name;
    }


    /**
     * This is an empty constructor for building an instance field by field through the setters or
     * the public fields.
     */
    public surf_model() {

    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return speed;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setSweel(String sweel) {
        this.sweel = sweel;
    }

    public String getSweel() {
        return sweel;
    }

    public void setTides(String tides) {
        this.tides = tides;
    }

    public String getTides() {
        return tides;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Read order must match writeToParcel. Datetime comes before speed and tides before sweel,
     * unlike the declaration order, and directionText and tide_unit come last.
     */
    protected surf_model(Parcel in) {
        id = in.readString();
        surf_spot_Name = in.readString();
        image = in.readString();
        location = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        beach_name = in.readString();
        description = in.readString();
        datetime = in.readString();
        speed = in.readString();
        tides = in.readString();
        sweel = in.readString();
        height = in.readString();
        directionText = in.readString();
        tide_unit = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel. It must stay public
     * static final.
     */
    public static final Creator<surf_model> CREATOR = new Creator<surf_model>() {
        @Override
        public surf_model createFromParcel(Parcel in) {
            return new surf_model(in);
        }

        @Override
        public surf_model[] newArray(int size) {
            // This allocates an array with every slot null. Android fills it when it unparcels
            // arrays of this type.
            return new surf_model[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fifteen strings are written in a fixed order. Adding a field means adding one write here and
     * one read at the same spot in the Parcel constructor, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(surf_spot_Name);
        dest.writeString(image);
        dest.writeString(location);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(beach_name);
        dest.writeString(description);
        dest.writeString(datetime);
        dest.writeString(speed);
        dest.writeString(tides);
        dest.writeString(sweel);
        dest.writeString(height);
        dest.writeString(directionText);
        // tide_unit is written last, so the constructor reads it last. Appending new fields after
        // it leaves the earlier layout unchanged.
        dest.writeString(tide_unit);
    }
}
