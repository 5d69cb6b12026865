package com.gallanex.webservice;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an answer of the app's backend, which tells its outcome by the "code" of its body:
 * "200" goes to onSuccess with the body, anything else to onFailed with the body's message.
 */
public abstract class JSONCallback {
    protected Context context;

    public JSONCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(int status, JSONObject jsonObject) throws JSONException;

    protected abstract void onFailed(int status, String message);

    void onResponse(int status, String result) {
        try {
            JSONObject body = new JSONObject(result);
            if (status == 200 && body.optString("code").equals("200")) {
                onSuccess(status, body);
            } else {
                onFailed(status, body.optString("message"));
            }
        } catch (JSONException e) {
            Log.e("JSONCallback", result, e);
            onFailed(status, result);
        }
    }
}
