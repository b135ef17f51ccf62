package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a follow-up page of likes and appends them to the existing list.
 */
class LinkLikeMoreCallback extends com.zhy.http.okhttp.b.f {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeMoreCallback(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void a(ap call, Exception e) {
        // Failures are only logged, and the list is left unchanged.
        com.orhanobut.logger.d.b(e.getMessage(), "message_likes");
    }

    @Override
    public void a(String responseJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            String results = jsonObject.getString("results");
            Type type = new LinkLikeMoreTypeToken(this).b();
            int currentStart = linkLikeFragment.likes.size() - 1;
            // getString throws if "next" is missing. The catch then skips the append.
            linkLikeFragment.nextPage = jsonObject.getString("next");
            ArrayList<OwnerLikeEntity> likes = linkLikeFragment.gson.a(results, type);
            linkLikeFragment.likes.addAll(likes);
            linkLikeFragment.adapter.notifyItemRangeChanged(currentStart, likes.size());
            // Reached only when the page parsed.
            linkLikeFragment.mRvLinkLike.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
