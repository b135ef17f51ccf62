package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CardEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of comment cards to MyCommentActivity's list.
 */
class MyCommentLoadMoreCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final MyCommentActivity activity;
    MyCommentLoadMoreCallback(MyCommentActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(okhttp3.Request request, Exception e) {
        // A failure ends the load, so the next scroll to the end asks again.
        com.orhanobut.logger.Logger.e(e.getMessage(), "comment_more_data");
        activity.mRvPublish.setLoadFinish();
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type type = new MyCommentListTypeToken(this).getType();
            // Taken before the append. For example, with 10 cards it is 10, so the inserted range
            // starts after the old last item and spans newCards.size() items.
            int lastPosition = activity.cards.size();
            // A JSON null "next" is stored as the string "null", which the load-more check treats
            // as the end.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.fromJson(resultsStr, type);
            for (int i = 0; i < newCards.size(); i++) {
                CardEntity card = newCards.get(i);
                if (card.category.equals("share")) {
                    card.isLink = true;
                }
            }
            activity.cards.addAll(newCards);
            activity.adapter.notifyItemRangeInserted(lastPosition, newCards.size());
            activity.mRvPublish.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
