package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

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
            JSONObject jsonObject = new JSONObject(response);
            String results = jsonObject.getString("results");
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> list = activity.gson.fromJson(results,
                    new TypeToken<ArrayList<CardEntity>>() {
                    }.getType());
            for (CardEntity card : list) {
                if ("share".equals(card.category)) {
                    card.isLink = true;
                }
            }
            int start = activity.cards.size();
            activity.cards.addAll(list);
            activity.adapter.notifyItemRangeInserted(start, list.size());
            activity.mRvList.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
