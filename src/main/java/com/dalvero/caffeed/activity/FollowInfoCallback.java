/*
 * Handles the follow-status reply for TopicListActivity. It stores the following flag on the
 * activity, then calls updateFocusVisibility so the follow button matches. getBoolean throws if
 * following is missing or not convertible to a boolean. In that case the flag and the button stay
 * unchanged.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads whether the owner follows the topic ({"following": true|false}) and shows or hides the
 * follow button to match.
 */
class FollowInfoCallback extends StringCallback {
    final TopicListActivity activity;

    FollowInfoCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "follow_info");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.following = jsonObject.getBoolean("following");
            activity.updateFocusVisibility();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
