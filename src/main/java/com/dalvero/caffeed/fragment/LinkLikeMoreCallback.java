package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a follow-up page of likes and appends them to the existing list.
 */
class LinkLikeMoreCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeMoreCallback(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void onError(Request call, Exception e) {
        // Failures are only logged, and the list is left unchanged.
        com.orhanobut.logger.Logger.e(e.getMessage(), "message_likes");
    }

    @Override
    public void onResponse(String responseJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            String results = jsonObject.getString("results");
            Type type = new LinkLikeMoreTypeToken(this).getType();
            int currentStart = linkLikeFragment.likes.size() - 1;
            // getString throws if "next" is missing. The catch then skips the append.
            linkLikeFragment.nextPage = jsonObject.getString("next");
            ArrayList<OwnerLikeEntity> likes = linkLikeFragment.gson.fromJson(results, type);
            linkLikeFragment.likes.addAll(likes);
            linkLikeFragment.adapter.notifyItemRangeChanged(currentStart, likes.size());
            // Reached only when the page parsed.
            linkLikeFragment.mRvLinkLike.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
