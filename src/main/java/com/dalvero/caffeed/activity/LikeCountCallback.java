/*
 * Second step of LinkCommentsCallback's chain. It reads count from the like-list response into
 * likeCount, then writes the comment count fetched earlier and this like count into the two
 * labels.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class LikeCountCallback extends StringCallback {

    final LinkCommentsCallback callback;

    LikeCountCallback(LinkCommentsCallback linkCommentsCallback) {
        this.callback = linkCommentsCallback;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "message_likes");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            callback.activity.likeCount = jsonObject.getInt("count");
            // Neither label is updated by this chain if the like request fails or its JSON lacks
            // count.
            callback.activity.mTvComment.setText(callback.activity.commentCount + " 评论");
            callback.activity.mTvLike.setText(callback.activity.likeCount + " 喜欢");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
