/*
 * Receives the result of MessageAdapter.markNotificationRead. On success, it logs the JSON body
 * that was sent, which it keeps from construction, rather than the response. On error, it logs the
 * exception message under a notification_read tag.
 */
package com.dalvero.caffeed.adapter;

import okhttp3.Request;

class MarkReadCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final String jsonStr;
    final MessageAdapter adapter;

    MarkReadCallback(MessageAdapter messageAdapter, String jsonStr) {
        this.adapter = messageAdapter;
        this.jsonStr = jsonStr;

    }

    @Override
    public void onError(Request request, Exception exception) {
        com.orhanobut.logger.Logger.e(exception.getMessage(), "notification_read");
    }

    @Override
    public void onResponse(String response) {
        com.orhanobut.logger.Logger.json(this.jsonStr);
    }
}
