/*
 * Parses a later page of the topic's cards from the JSON response, marks its "share" cards as
 * links and appends them to the activity's cards list. The next-page URL is overwritten on each
 * response, and TopicLoadMoreListener reads it to decide whether to page again. Both success and
 * error end with setLoadFinish, so a later scroll can start another load.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A later page of the topic's cards, appended to the list.
 */
class TopicMoreCallback extends StringCallback {
    final TopicListActivity activity;

    TopicMoreCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // The load-more state is reset even on failure, so scrolling can retry the same page.
        Logger.e(e.getMessage(), "topic_list_more");
        activity.mRvTopic.setLoadFinish();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String results = jsonObject.getString("results");
            // A response without a "next" or "results" key throws JSONException and goes to the
            // catch below.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(results,
                    new TypeToken<ArrayList<CardEntity>>() {}.getType());
            for (CardEntity card : newCards) {
                // The constant comes first, so a card with a null category is skipped without an
                // exception.
                if ("share".equals(card.category)) {
                    card.isLink = true;
                }
            }
            activity.cards.addAll(newCards);
            activity.adapter.notifyDataSetChanged();
            activity.mRvTopic.setLoadFinish();
        } catch (JSONException e) {
            // On a JSONException the cards and nextUrl keep their old values and setLoadFinish is
            // not called.
            e.printStackTrace();
        }
    }
}
