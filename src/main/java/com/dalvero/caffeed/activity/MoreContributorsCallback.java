/*
 * Appends a later page of MoreContributorsActivity's member profiles. It stores the "next" page
 * URL on the activity and parses "results" with the activity's Gson. The profiles are added to the
 * shared contributors list, and the whole adapter is refreshed before the auto-load list is
 * released.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.ProfileEntity;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A later page of a topic's members, appended to the list.
 */
class MoreContributorsCallback extends StringCallback {
    final MoreContributorsActivity activity;

    MoreContributorsCallback(MoreContributorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "contributors_more");
        // Loading is marked finished on failure as well as on success, so the list does not stay
        // in its loading state after an error.
        activity.mRvMoreContributors.setLoadFinish();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The stored "next" URL becomes the address the activity requests for the following
            // page.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<ProfileEntity> members = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<ProfileEntity>>() {}.getType());
            activity.contributors.addAll(members);
            activity.adapter.notifyDataSetChanged();
            activity.mRvMoreContributors.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
