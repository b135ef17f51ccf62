// Small stand-in for the okhttputils library (not to be had here): the callback that turns a response into a result and receives it on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on a background thread for a successful response. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
