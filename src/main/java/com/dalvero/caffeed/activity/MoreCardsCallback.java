/*
 * Appends a later page of MyCardListActivity's cards. CardListCallback.readPage parses the
 * response, and the cards join the activity's shared list. The auto-load list is then marked
 * finished, so it can ask for the next page.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;

import okhttp3.Request;

/**
 * Appends the next page of the list.
 */
class MoreCardsCallback extends StringCallback {

    final MyCardListActivity activity;

    MoreCardsCallback(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "card_list_more");
    }

    @Override
    public void onResponse(String response) {
        try {
            ArrayList<CardEntity> list = CardListCallback.readPage(activity, response);
            // The size is taken before addAll, so only the new rows are announced. With 20 cards
            // and a page of 10, positions 20 to 29 are reported as inserted.
            int start = activity.cards.size();
            activity.cards.addAll(list);
            activity.adapter.notifyItemRangeInserted(start, list.size());
            activity.mRvList.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
