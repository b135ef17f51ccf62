/*
 * Handles the reply to SelectTopicFragment's first topic request. A non-empty result replaces the
 * fragment's topics, stores the next page URL and rebuilds the adapter. An error or an empty list
 * falls back to loading the recommended topics. It writes the fragment's package-visible fields
 * gson, topics and nextUrl directly.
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
 * The owner's followed topics. When there are none, the dialog offers the recommended topics
 * instead.
 */
class FollowedTopicsCallback extends StringCallback {
    final SelectTopicFragment fragment;

    FollowedTopicsCallback(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "followed_topics");
        // An error falls back to the recommended topics, as an empty result does.
        fragment.loadRecommendTopics();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<TopicEntity> followed = fragment.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<TopicEntity>>() {}.getType());
            // Returning here leaves nextUrl and topics untouched, so the recommended load decides
            // them.
            if (followed.size() == 0) {
                fragment.loadRecommendTopics();
                return;
            }
            // A JSON null here comes back as the string "null", which TopicLoadMoreListener treats
            // as the end of paging; a missing key throws before the list is touched.
            fragment.nextUrl = jsonObject.getString("next");
            fragment.topics.clear();
            fragment.topics.addAll(followed);
            fragment.initAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
