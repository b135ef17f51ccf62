package com.dalvero.caffeed.net.callback;

import com.squareup.okhttp.Request;

/**
 * Receives the outcome of a request made through OkHttpClientManager, on the main thread.
 */
public abstract class ResultCallback<T> {

    public ResultCallback() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
