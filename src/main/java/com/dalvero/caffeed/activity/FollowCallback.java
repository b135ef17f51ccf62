package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Reply to a follow or unfollow. The screen has already switched its follow state, so only a
 * failure is reported.
 */
class FollowCallback extends StringCallback {
    final TopicListActivity activity;

    FollowCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "follow");
        ToastUtils.show(activity.context, "操作失败，请稍后再试");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
    }
}
