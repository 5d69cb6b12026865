package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location request. This and the other classes of this
 * package stand in for the fused location service, which needs the Play services app the host
 * lacks; they hand on to Android's own LocationManager.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;
    long fastestInterval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
