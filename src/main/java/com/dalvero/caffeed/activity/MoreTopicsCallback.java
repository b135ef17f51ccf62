/*
 * Appends a later page of topics to MoreTopicsActivity. It stores the "next" page URL, parses
 * "results" into TopicEntity objects with the activity's Gson, adds them to the shared topics list
 * and refreshes the adapter. The auto-load list is released on both success and error.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.TopicEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A later page of topics, appended to the list.
 */
class MoreTopicsCallback extends StringCallback {
    final MoreTopicsActivity activity;

    MoreTopicsCallback(MoreTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "more_topics_next");
        // Releasing the list here as well means a failed request does not leave it marked as
        // loading.
        activity.mRvMoreTopics.setLoadFinish();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The following page request goes to this URL.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<TopicEntity> newTopics = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<TopicEntity>>() {}.getType());
            activity.topics.addAll(newTopics);
            activity.adapter.notifyDataSetChanged();
            activity.mRvMoreTopics.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
