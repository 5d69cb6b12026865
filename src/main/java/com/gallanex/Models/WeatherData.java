/*
 * Holds one swell direction, swell size and wind direction so they can be passed between
 * components as a Parcelable. The only constructor reads from a Parcel, so instances come from
 * CREATOR or from code in this package or a subclass. The setters then overwrite the fields.
 */
package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherData implements Parcelable {

    private String swellDirection;
    /**
     * This is a double while the two directions are strings, so the parcel holds a string, a
     * double and then a string.
     */
    private double swellSize ;
    private String windDirection;

    public String getSwellDirection() {
        return swellDirection;
    }

    public void setSwellDirection(String swellDirection) {
        this.swellDirection = swellDirection;
    }

    public double getSwellSize() {
        return swellSize;
    }

    public void setSwellSize(double swellSize) {
        this.swellSize = swellSize;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * The read order must match writeToParcel: string, double, string.
     */
    protected WeatherData(Parcel in) {
        swellDirection = in.readString();
        swellSize = in.readDouble();
        windDirection = in.readString();
    }

    public static final Creator<WeatherData> CREATOR = new Creator<WeatherData>() {
        @Override
        public WeatherData createFromParcel(Parcel in) {
            return new WeatherData(in);
        }

        @Override
        public WeatherData[] newArray(int size) {
            return new WeatherData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Changing this order means changing the constructor above in the same way.
        parcel.writeString(swellDirection);
        parcel.writeDouble(swellSize);
        parcel.writeString(windDirection);
    }
}
