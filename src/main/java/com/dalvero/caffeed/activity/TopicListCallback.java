/*
 * Parses "results" into cards and stores "next" as the activity's nextUrl. It shows the empty-text
 * view only when the page has no cards and marks "share" cards as links. It then replaces
 * activity.cards and refreshes the adapter. The spinner and the swipe refresh are stopped only if
 * they are running, on the error path and after a successful update.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of the topic's cards: replaces the list, keeps the next page URL and stops both
 * loading indicators.
 */
class TopicListCallback extends StringCallback {
    final TopicListActivity activity;

    TopicListCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // The error path stops both indicators but leaves the current cards and nextUrl untouched.
        Logger.e(e.getMessage(), "topic_list");
        if (activity.mLoading.isStart()) {
            activity.mLoading.stop();
        }
        if (activity.mSwipeTopic.isRefreshing()) {
            activity.mSwipeTopic.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body without "results" or "next" throws JSONException at these reads, and the list
            // is left unchanged.
            String results = jsonObject.getString("results");
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(results,
                    new TypeToken<ArrayList<CardEntity>>() {}.getType());
            if (newCards.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else {
                activity.mTvNull.setVisibility(View.GONE);
            }
            // Cards in the "share" category are shown as links.
            for (CardEntity card : newCards) {
                if ("share".equals(card.category)) {
                    card.isLink = true;
                }
            }
            // Clearing before addAll replaces the list, so a refresh shows only the first page
            // again.
            activity.cards.clear();
            activity.cards.addAll(newCards);
            activity.adapter.notifyDataSetChanged();
            // The isStart and isRefreshing checks stop only an indicator that is running. On a
            // pull-to-refresh, only the swipe indicator is running.
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipeTopic.isRefreshing()) {
                activity.mSwipeTopic.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
