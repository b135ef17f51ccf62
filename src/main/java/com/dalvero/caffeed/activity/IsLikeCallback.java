/*
 * Handles the like-status request for DetailActivity by logging alone: the body is printed as JSON
 * and a failure logs its message. Nothing in the activity changes.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class IsLikeCallback extends StringCallback {

    final DetailActivity activity;

    IsLikeCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(),"islike");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
    }
}
