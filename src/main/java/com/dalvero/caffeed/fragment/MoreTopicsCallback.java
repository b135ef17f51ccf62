/*
 * Handles a later page for SelectTopicFragment. The page's topics are appended to the existing
 * list, and nextUrl moves on to the following page. The adapter is notified in place rather than
 * rebuilt. setLoadFinish runs both on error and after a parsed page.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.TopicEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A later page of the dialog's topics, appended to the list.
 */
class MoreTopicsCallback extends StringCallback {
    final SelectTopicFragment fragment;

    MoreTopicsCallback(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "select_topics_more");
        // nextUrl is left unchanged on error, so it still names the page that failed.
        fragment.mRecyclerView.setLoadFinish();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<TopicEntity> more = fragment.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<TopicEntity>>() {}.getType());
            fragment.nextUrl = jsonObject.getString("next");
            // Appending keeps every earlier row at its index, so selectedPosition still points at
            // the same topic.
            fragment.topics.addAll(more);
            fragment.adapter.notifyDataSetChanged();
            fragment.mRecyclerView.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
