package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of comment cards to MyCommentActivity's list.
 */
class MyCommentLoadMoreCallback extends com.zhy.http.okhttp.b.f {
    final MyCommentActivity activity;
    MyCommentLoadMoreCallback(MyCommentActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void a(okhttp3.ap call, Exception e) {
        // A failure is only logged, and setLoadFinish is not called.
        com.orhanobut.logger.d.b(e.getMessage(), "comment_more_data");
    }
    @Override
    public void a(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type type = new MyCommentListTypeToken(this).b();
            // Taken before the append. For example, with 10 cards it is 9, so the notified range
            // starts at the old last item and spans newCards.size() items.
            int lastPosition = activity.cards.size() - 1;
            // A JSON null "next" is stored as the string "null", which the load-more check treats
            // as the end.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> newCards = activity.gson.a(resultsStr, type);
            activity.cards.addAll(newCards);
            activity.adapter.notifyItemRangeChanged(lastPosition, newCards.size());
            activity.mRvPublish.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
