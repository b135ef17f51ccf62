/*
 * Handles the top-contributors reply for TopicDetailActivity. It fills two parallel lists from the
 * same results: contributors for the list, and avatars for the QR share grid, one entry per
 * profile in the same order. initContributorList runs only after both are filled. An error or a
 * malformed reply leaves both lists unchanged.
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
 * The topic's top contributors on the detail screen: fills the list and the avatars for the QR
 * share image (the default avatar for a contributor without one), then shows the list.
 */
class DetailContributorsCallback extends StringCallback {
    final TopicDetailActivity activity;

    DetailContributorsCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "detail_contributors");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<ProfileEntity> members = activity.gson.fromJson(jsonObject.getString("results"),
                    new TypeToken<ArrayList<ProfileEntity>>() {}.getType());
            activity.contributors.clear();
            activity.contributors.addAll(members);
            activity.avatars.clear();
            for (ProfileEntity profile : members) {
                // A profile without image URLs gets the DEFAULT_AVATAR marker, which
                // AvatarGridAdapter shows as the default drawable. For example, three profiles
                // with the second lacking images give [url1, DEFAULT_AVATAR, url3].
                if (profile.images_url == null || profile.images_url.size() == 0) {
                    activity.avatars.add(ShareTopicQRCodeActivity.DEFAULT_AVATAR);
                } else {
                    activity.avatars.add(profile.images_url.get(0));
                }
            }
            activity.initContributorList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
