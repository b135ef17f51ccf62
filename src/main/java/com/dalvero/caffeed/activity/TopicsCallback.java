/*
 * Handles the response to MoreTopicsActivity's first page. It parses the page, replaces the
 * activity's topics, shows or hides the empty-state view and stops the loading view or the
 * pull-to-refresh spinner. The stored next URL is what TopicsLoadMoreListener checks before it
 * loads later pages.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.TopicEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of topics: replaces the list, keeps the next page URL and stops both loading
 * indicators.
 */
class TopicsCallback extends StringCallback {
    final MoreTopicsActivity activity;

    TopicsCallback(MoreTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "more_topics");
        // The same callback serves both the first load and a refresh, so it checks each indicator
        // and stops only the one that is running.
        if (activity.mLoading.isStart()) {
            activity.mLoading.stop();
        }
        if (activity.mSwipeMoreTopics.isRefreshing()) {
            activity.mSwipeMoreTopics.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<TopicEntity> newTopics = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<TopicEntity>>() {}.getType());
            // An empty page shows mTvNull. A later refresh that returns topics hides it again.
            if (newTopics.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else {
                activity.mTvNull.setVisibility(View.GONE);
            }
            // Clearing and refilling keeps the same list object, which a BaseRecyclerAdapter built
            // on it holds by reference.
            activity.topics.clear();
            activity.topics.addAll(newTopics);
            activity.adapter.notifyDataSetChanged();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipeMoreTopics.isRefreshing()) {
                activity.mSwipeMoreTopics.setRefreshing(false);
            }
        } catch (JSONException e) {
            // A malformed response leaves the topics and both indicators as they were.
            e.printStackTrace();
        }
    }
}
