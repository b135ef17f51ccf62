package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of liked cards. Unlike the first-page load, it does not set isLink on
 * "share" cards.
 */
class MyLikeLoadMoreCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final MyLikeActivity activity;
    MyLikeLoadMoreCallback(MyLikeActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(okhttp3.Request call, Exception e) {
        com.orhanobut.logger.Logger.e(e.getMessage(), "like_more_data");
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type type = new MyLikeMoreTypeToken(this).getType();
            // Taken before the append. With 10 cards it is 9, so the range starts at the old last
            // item.
            int lastPosition = activity.cards.size() - 1;
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(resultsStr, type);


            activity.cards.addAll(newCards);
            activity.adapter.notifyItemRangeChanged(lastPosition, newCards.size());
            activity.mRvPublish.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
