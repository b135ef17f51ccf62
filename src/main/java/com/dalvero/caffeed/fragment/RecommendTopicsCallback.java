/*
 * Handles the recommended-topics reply for SelectTopicFragment. It replaces the fragment's topics
 * with the parsed list, points nextUrl at that list's next page and rebuilds the adapter through
 * initAdapter. Unlike FollowedTopicsCallback it has no fallback: an error is only logged, and an
 * empty list is shown as it is.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.TopicEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommended topics, shown in the dialog when the owner follows none.
 */
class RecommendTopicsCallback extends StringCallback {
    final SelectTopicFragment fragment;

    RecommendTopicsCallback(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "recommend_topics");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<TopicEntity> recommended = fragment.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<TopicEntity>>() {}.getType());
            // From here on, paging continues the recommended list rather than the followed one.
            fragment.nextUrl = jsonObject.getString("next");
            fragment.topics.clear();
            fragment.topics.addAll(recommended);
            fragment.initAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
