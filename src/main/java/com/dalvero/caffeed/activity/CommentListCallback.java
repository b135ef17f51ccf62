/*
 * Parses a page of comment cards from a JSON response and refills MyCommentActivity's list. It
 * reads results and next, marks share cards as links, toggles the empty-state view, then stops the
 * loading indicator and the pull-to-refresh spinner. On malformed JSON it stops both indicators
 * and shows a network error toast; a failed request is only logged.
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

class CommentListCallback extends StringCallback {

    final MyCommentActivity activity;

    CommentListCallback(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "comment_init");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultsStr = jsonObject.getString("results");
            Type listtype = new CardListTypeToken(this).getType();
            // next is stored for CommentLoadMoreListener, which asks for another page only while
            // it is non-null and not the text "null".
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> list = activity.gson.fromJson(resultsStr, listtype);
            if (list.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else {
                activity.mTvNull.setVisibility(View.GONE);
            }
            // Clearing before addAll makes this a full replace rather than an append, so it fits
            // both the first load and a pull-to-refresh.
            activity.cards.clear();
            for (int i = 0; i < list.size(); i++) {
                CardEntity card = list.get(i);
                // Cards whose category is share get isLink set to true; other cards keep their
                // parsed value.
                if (card.category.equals("share")) {

                    card.isLink = true;
                }
            }
            activity.cards.addAll(list);
            activity.adapter.notifyDataSetChanged();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipePublish.isRefreshing()) {
                activity.mSwipePublish.setRefreshing(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            activity.mSwipePublish.setRefreshing(false);
            Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
