/*
 * Handles the reply for the first page of MyCardListActivity's cards. readPage parses the reply
 * and records the next-page URL. The activity's cards are then replaced, the adapter is notified,
 * and the empty-state text is shown only for an empty page. Finally the loading view and the swipe
 * refresh are stopped if they are running. readPage is static and takes the activity, so any
 * caller holding a MyCardListActivity can parse a page the same way.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads the first page of the list and replaces whatever the list held.
 */
class CardListCallback extends StringCallback {

    final MyCardListActivity activity;

    CardListCallback(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only logs; the list and both indicators stay as they were.
        Logger.e(e.getMessage(), "card_list");
    }

    @Override
    public void onResponse(String response) {
        try {
            ArrayList<CardEntity> list = readPage(activity, response);
            // The empty state follows this page alone; for example, 0 results shows mTvNull.
            activity.mTvNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            // The contents are replaced in place rather than swapping the list object, so anything
            // holding activity.cards sees the new page.
            activity.cards.clear();
            activity.cards.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // Each indicator is checked before stopping, since this load may have come from the
            // loading view or from a pull to refresh.
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipeList.isRefreshing()) {
                activity.mSwipeList.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Reads one page of cards, keeps its next-page URL, and marks shared links as link cards. */
    static ArrayList<CardEntity> readPage(MyCardListActivity activity, String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // nextUrl is set before the results are parsed, so it is updated even if the results then
        // fail to parse. A JSON null next becomes the text "null".
        activity.nextUrl = jsonObject.getString("next");
        ArrayList<CardEntity> list = activity.gson.fromJson(jsonObject.getString("results"),
                new TypeToken<ArrayList<CardEntity>>() {
                }.getType());
        for (CardEntity card : list) {
            // Cards whose category is share are flagged isLink. The equals on the constant leaves
            // cards with a null category unflagged.
            if ("share".equals(card.category)) {
                card.isLink = true;
            }
        }
        return list;
    }
}
