/*
 * Loads the first page of liked cards, or reloads it, and replaces the activity's list. A response
 * sets nextUrl for later paging and shows mTvNull when the results array is empty. Cards whose
 * category is "share" get isLink set before they are added. The callback then stops both the
 * loading view and the swipe refresh. On a network error it stops those two indicators and shows a
 * toast.
 */
package com.dalvero.caffeed.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CardEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class MyLikeInitCallback extends StringCallback {
    final MyLikeActivity activity;
    MyLikeInitCallback(MyLikeActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "like_init");
        // The loading view is stopped only if it is running, so an error during a pull-to-refresh
        // leaves it untouched.
        if (activity.mLoading.isStart()) {
            activity.mLoading.stop();
        }
        activity.mSwipePublish.setRefreshing(false);
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type type = new MyLikeListTypeToken(this).getType();
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(resultsStr, type);
            if (newCards.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else {
                activity.mTvNull.setVisibility(View.GONE);
            }

            // The list is cleared only after gson has produced newCards, so the old cards stay in
            // place until the replacement is ready. notifyDataSetChanged then redraws everything,
            // because this is a full replacement rather than an append.
            activity.cards.clear();
            for (int i = 0; i < newCards.size(); i++) {
                CardEntity card = newCards.get(i);
                if (card.category.equals("share")) {
                    card.isLink = true;
                }
            }
            activity.cards.addAll(newCards);
            activity.adapter.notifyDataSetChanged();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipePublish.isRefreshing()) {
                activity.mSwipePublish.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
