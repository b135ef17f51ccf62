/*
 * Reads the "count" integer from the likes response and passes it to
 * ShareCommentLikeActivity.setLikeCount. A failed request, or a body without an integer "count",
 * is only logged, and the shown count stays unchanged.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * Second step of CommentsCallback's chain: shows the like count.
 */
class ShareLikeCountCallback extends StringCallback {

    final ShareCommentLikeActivity activity;

    ShareLikeCountCallback(ShareCommentLikeActivity shareCommentLikeActivity) {
        this.activity = shareCommentLikeActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "message_likes");
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.setLikeCount(new JSONObject(response).getInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
