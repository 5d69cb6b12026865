package com.gallanex.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the form off the main thread and hands the answer's body to getValueParse on the main
 * thread; a request that gets no answer hands it an empty result.
 */
public abstract class PostAsync extends AsyncTask<Void, Void, String> {
    protected Context context;
    /** The answer's HTTP status, 0 with no answer. */
    protected int status;
    private final String url;
    private final FormBody body;

    public PostAsync(Context context, String url, FormBody body) {
        this.context = context;
        this.url = url;
        this.body = body;
    }

    public abstract void getValueParse(String result);

    public abstract void retry();

    @Override
    protected String doInBackground(Void... voids) {
        Request.Builder request = new Request.Builder();
        if (body != null) {
            request.post(body);
        }
        try (Response response = Utils.send(request, url)) {
            status = response.code();
            return response.body().string();
        } catch (Exception e) {
            Log.e("PostAsync", url, e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        getValueParse(result);
    }
}
