/*
 * Handles the push registration reply on the splash screen. Success logs the reply and sends
 * message 0 to the activity's handler after 500 ms. An error only logs, so no message is sent.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class SplashPushCallback extends StringCallback {
    final SplashActivity activity;

    SplashPushCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.d(e.getMessage(), "registration_id");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        activity.mHandler.sendEmptyMessageDelayed(0, 500);
    }
}
