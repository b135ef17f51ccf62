/*
 * Handles the reply to CreateTopicActivity's create-topic request, and both outcomes first dismiss
 * createDialog. An error shows a failure toast and leaves the screen open. Success parses the
 * reply as a TopicEntity and stores it on the activity. It then opens TopicListActivity for the
 * new topic's id with is_create_topic set, and finishes the create screen.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Reply to creating a topic: opens the new topic's card list with its first-post tip
 * ("is_create_topic") and closes the create screen.
 */
class CreateTopicCallback extends StringCallback {
    final CreateTopicActivity activity;

    CreateTopicCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "create_topic");
        activity.createDialog.dismiss();
        ToastUtils.show(activity.mContext, "创建话题失败");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        activity.createDialog.dismiss();
        activity.topic = activity.gson.fromJson(response, TopicEntity.class);
        activity.startActivity(new Intent(activity, TopicListActivity.class)
                .putExtra("topic_id", activity.topic.id)
                .putExtra("is_create_topic", true));
        // Finishing removes the create screen, so Back from the new topic list skips it.
        activity.finish();
    }
}
