package com.dalvero.caffeed.net.request;

import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * Builds a request sent through OkHttpClientManager's client.
 */
public class OkHttpRequest {

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sends a GET to the url; the result reaches the callback on the main thread.
         */
        public void get(ResultCallback<String> callback) {
            Request request = new Request.Builder().url(url).get().build();
            OkHttpClientManager.getInstance().deliverResult(request, callback);
        }
    }
}
