/*
 * Appends the next page of liked cards to the activity's shared cards list. The list grows at its
 * end. The adapter is told only about the inserted range, so existing rows keep their positions.
 * Both onResponse and onError call setLoadFinish on the auto-load list, which lets the next scroll
 * to the end trigger another request.
 */
package com.dalvero.caffeed.activity;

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

/**
 * Appends the next page of liked cards. Like the first-page load, it sets isLink on "share"
 * cards.
 */
class MyLikeLoadMoreCallback extends StringCallback {
    final MyLikeActivity activity;
    MyLikeLoadMoreCallback(MyLikeActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(Request request, Exception e) {
        // The load state is cleared even on failure, so a later scroll to the end can retry the
        // same nextUrl.
        Logger.e(e.getMessage(), "like_more_data");
        activity.mRvPublish.setLoadFinish();
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type type = new MyLikeMoreTypeToken(this).getType();
            // Taken before the append. With 10 cards it is 10, so the range starts after the old
            // last item.
            int lastPosition = activity.cards.size();
            // nextUrl is replaced before the cards are parsed. MyLikeLoadMoreListener reads it to
            // decide whether another page is requested.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(resultsStr, type);
            for (int i = 0; i < newCards.size(); i++) {
                CardEntity card = newCards.get(i);
                if (card.category.equals("share")) {
                    card.isLink = true;
                }
            }
            activity.cards.addAll(newCards);
            // Suppose newCards is empty. The range then has size 0, and nothing visible changes.
            activity.adapter.notifyItemRangeInserted(lastPosition, newCards.size());
            activity.mRvPublish.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
