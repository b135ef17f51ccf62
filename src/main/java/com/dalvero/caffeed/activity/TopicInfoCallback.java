package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.TopicEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Stores the loaded topic, shows its title, prepares the share content from it and then loads the
 * topic's first page of cards.
 */
class TopicInfoCallback extends StringCallback {
    final TopicListActivity activity;

    TopicInfoCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "topic_info");
        if (activity.mLoading.isStart()) {
            activity.mLoading.stop();
        }
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        activity.topic = activity.gson.fromJson(response, TopicEntity.class);
        activity.mTvTitle.setText(activity.topic.title);
        activity.prepareShareContent();
        activity.loadTopicList();
    }
}
