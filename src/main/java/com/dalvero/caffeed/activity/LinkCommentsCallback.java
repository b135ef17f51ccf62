/*
 * First step of a two-request chain for LinkDetailActivity. It stores the comment total from the
 * count field, then requests the like list for the same card with the bearer token.
 * LikeCountCallback handles that result and fills both labels.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class LinkCommentsCallback extends StringCallback {

    final LinkDetailActivity activity;

    LinkCommentsCallback(LinkDetailActivity linkDetailActivity) {
        this.activity = linkDetailActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "all_comments");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.commentCount = jsonObject.getInt("count");
            // The like request starts only once the comment count is stored, so both numbers are
            // shown together; a JSON error here ends the chain before any label changes.
            OkHttpUtils.get()
                    .url("https://api.newsapp.example/app/message/like/list/?message=" + activity.card.id)
                    .addHeader("Authorization", "Bearer " + activity.accessToken)
                    .build()
                    .execute(new LikeCountCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
