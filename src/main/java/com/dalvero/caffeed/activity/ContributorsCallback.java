/*
 * Handles the reply for the first page of MoreContributorsActivity's members. It records the
 * next-page URL, parses results into ProfileEntity objects and toggles the empty-state text. It
 * then replaces the activity's contributors and notifies the adapter. The loading view and the
 * swipe refresh are stopped, each only if running, both on success and on a network error.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.ProfileEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of a topic's members: replaces the list, keeps the next page URL and stops both
 * loading indicators.
 */
class ContributorsCallback extends StringCallback {
    final MoreContributorsActivity activity;

    ContributorsCallback(MoreContributorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "contributors");
        if (activity.mLoading.isStart()) {
            activity.mLoading.stop();
        }
        if (activity.mSwipeMoreContributors.isRefreshing()) {
            activity.mSwipeMoreContributors.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Stored before the results are parsed. A JSON null becomes the text "null", which
            // ContributorsLoadMoreListener treats as the last page.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<ProfileEntity> members = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<ProfileEntity>>() {}.getType());
            // The empty state depends on this page alone; for example, zero members shows mTvNull.
            if (members.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else {
                activity.mTvNull.setVisibility(View.GONE);
            }
            // The same list is cleared and refilled, so rows from any earlier load are dropped.
            activity.contributors.clear();
            activity.contributors.addAll(members);
            activity.adapter.notifyDataSetChanged();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }
            if (activity.mSwipeMoreContributors.isRefreshing()) {
                activity.mSwipeMoreContributors.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
