/*
 * Receives the like or unlike result. The response and any error are only logged, so nothing here
 * changes a card's like state or the list.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class OvertimeLikeCallback extends StringCallback {

    final OvertimeListActivity activity;

    OvertimeLikeCallback(OvertimeListActivity activity) {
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
