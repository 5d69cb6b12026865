/*
 * Lets a Gson model cross screens by writing all of its fields into the Parcel as one JSON string
 * and reading that string back with Gson. Each subclass passes its own class to creator and stores
 * the result in its public static CREATOR, which Android looks up on the concrete class.
 */
package com.gallanex.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/** A model read from JSON by Gson that travels between screens as a Parcelable holding that JSON. */
abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // A generic array can't be made with new T[], so reflection builds one with the
                // right element type.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
