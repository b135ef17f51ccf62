/*
 * Rebuilds TopicListActivity's avatars list from the "results" profiles, one entry per profile in
 * response order. Each entry is the profile's first image URL or
 * ShareTopicQRCodeActivity.DEFAULT_AVATAR. Errors are only logged, and the list is left as it was.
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
 * Collects the avatars of the topic's top contributors for the QR share image. A contributor
 * without an avatar takes the default one.
 */
class TopContributorsCallback extends StringCallback {
    final TopicListActivity activity;

    TopContributorsCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "top_contributors");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<ProfileEntity> contributors = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<ProfileEntity>>() {}.getType());
            // The list is cleared only after "results" was read, so a body without it keeps the
            // previous avatars.
            activity.avatars.clear();
            for (ProfileEntity profile : contributors) {
                // A null or empty images_url counts as no avatar. Profiles with [] and [a, b] give
                // [DEFAULT_AVATAR, a].
                if (profile.images_url == null || profile.images_url.size() == 0) {
                    activity.avatars.add(ShareTopicQRCodeActivity.DEFAULT_AVATAR);
                } else {
                    activity.avatars.add(profile.images_url.get(0));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
