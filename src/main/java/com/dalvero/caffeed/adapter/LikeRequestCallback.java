/*
 * Handles the result of one like request for one message id. On any response, it logs the body as
 * JSON and toggles the id in the adapter's likedMessageIds. On error, it only logs.
 */
package com.dalvero.caffeed.adapter;

import okhttp3.Request;

class LikeRequestCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final int messageId;
    final HomeAdapter adapter;

    LikeRequestCallback(HomeAdapter homeAdapter, int messageId) {
        this.adapter = homeAdapter;
        this.messageId = messageId;

    }

    @Override
    public void onError(Request request, Exception exception) {
        com.orhanobut.logger.Logger.e(exception.getMessage(), "islike");
    }

    @Override
    public void onResponse(String response) {
        com.orhanobut.logger.Logger.json(response);
        // Toggle the message id in the liked list
        if (this.adapter.likedMessageIds.contains(this.messageId)) {
            // Boxing with Integer.valueOf makes this remove(Object); remove(int) would treat the
            // id as a list index.
            this.adapter.likedMessageIds.remove(Integer.valueOf(this.messageId));
        } else {
            this.adapter.likedMessageIds.add(this.messageId);
        }
    }
}
