/*
 * Chains a URL and a JSONCallback, then runs a GetAsync whose result comes back on the main thread
 * and goes to the callback's onResponse together with the HTTP status it recorded. setAPI must be
 * called before setCallBackListener, because the latter starts the request.
 */
package com.gallanex.webservice;

import android.content.Context;
import android.util.Log;

import com.gallanex.Util.GetAsync;

/**
 * Fetches a URL and hands the answer to a JSONCallback on the main thread:
 * Retrofit.with(context).setAPI(url).setCallBackListener(callback).
 */
public class Retrofit {
    private final Context context;
    private String url;

    private Retrofit(Context context) {
        this.context = context;
    }

    public static Retrofit with(Context context) {
        return new Retrofit(context);
    }

    public Retrofit setAPI(String url) {
        this.url = url;
        return this;
    }

    public void setCallBackListener(final JSONCallback callback) {
        new GetAsync(context, url) {
            @Override
            public void getValueParse(String result) {
                // status is the field PostAsync set in the background, and it is 0 if no answer
                // came.
                Log.e("Retrofit", url + " " + status + " " + result);
                callback.onResponse(status, result);
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
