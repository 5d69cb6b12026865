package com.gallanex.Util;

import android.content.Context;

/** PostAsync's GET: fetches the URL and hands its body to getValueParse. */
public abstract class GetAsync extends PostAsync {

    public GetAsync(Context context, String url) {
        super(context, url, null);
    }
}
