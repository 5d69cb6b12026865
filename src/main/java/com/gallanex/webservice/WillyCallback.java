package com.gallanex.webservice;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an answer of WillyWeather, which tells its outcome by the HTTP status alone: 200 goes to
 * onSuccess with the body, anything else to onFailed with the body as it came.
 */
public abstract class WillyCallback extends JSONCallback {

    public WillyCallback(Context context) {
        super(context);
    }

    @Override
    void onResponse(int status, String result) {
        try {
            if (status == 200) {
                onSuccess(status, new JSONObject(result));
            } else {
                onFailed(status, result);
            }
        } catch (JSONException e) {
            Log.e("WillyCallback", result, e);
            onFailed(status, result);
        }
    }
}
