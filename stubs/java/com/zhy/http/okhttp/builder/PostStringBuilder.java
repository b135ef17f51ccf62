// Small stand-in for the okhttputils library (not to be had here): a POST request whose body is the given string, sent as JSON.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.url(url).post(RequestBody.create(JSON, content)).build();
    }
}
