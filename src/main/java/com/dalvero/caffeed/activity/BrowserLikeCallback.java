/*
 * Handles the reply to a like request sent from BrowserWebActivity. It only logs: the error
 * message on failure and the response body as JSON on success. It changes no state.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class  BrowserLikeCallback extends StringCallback {
    final BrowserWebActivity activity;

    BrowserLikeCallback(BrowserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "islike");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
    }
}
