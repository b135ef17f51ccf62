/*
 * Handles the comment-list reply for ShareCommentLikeActivity. It writes the count into the
 * comment tab label, then requests the like list for the same card with the activity's bearer
 * token. ShareLikeCountCallback handles that second reply. The like request starts only after a
 * comment reply has parsed, so an error or a malformed reply leaves the like count unrequested.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * First of two chained requests for the tab labels: it shows the comment count, then asks for the
 * like list of the same card.
 */
class CommentsCallback extends StringCallback {

    final ShareCommentLikeActivity activity;

    CommentsCallback(ShareCommentLikeActivity shareCommentLikeActivity) {
        this.activity = shareCommentLikeActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "all_comments");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only count is read; the results in the reply are ignored.
            activity.setCommentCount(jsonObject.getInt("count"));
            OkHttpUtils.get()
                    .url("https://api.app.example/caffeed/message/like/list/?message=" + activity.card.id)
                    .addHeader("Authorization", "Bearer " + activity.accessToken)
                    .build()
                    .execute(new ShareLikeCountCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
