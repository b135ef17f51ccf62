/*
 * Puts the raw reply text of TestActivity's news request into mTv without parsing it. A failed
 * request is only logged and leaves the text as it was.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Shows the news reply of the test screen as text.
 */
class LatestNewsCallback extends StringCallback {

    final TestActivity activity;

    LatestNewsCallback(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "latest_news");
    }

    @Override
    public void onResponse(String response) {
        activity.mTv.setText(response);
    }
}
