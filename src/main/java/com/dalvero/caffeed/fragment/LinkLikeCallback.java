package com.dalvero.caffeed.fragment;

import android.view.View;

import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page of likes. It reports the count, replaces the list, and stops both
 * indicators.
 */
class LinkLikeCallback extends com.zhy.http.okhttp.b.f {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeCallback(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void a(ap call, Exception e) {
        // Failures are only logged, so the spinners stay as they were.
        com.orhanobut.logger.d.b(e.getMessage(), "message_likes");
    }

    @Override
    public void a(String responseJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            // A missing "count" throws and skips every step below.
            int count = jsonObject.getInt("count");
            com.orhanobut.logger.d.a("like_count" + count);
            linkLikeFragment.activity3.b(count);
            String results = jsonObject.getString("results");
            Type type = new LinkLikeTypeToken(this).b();
            // Only "next" is stored for paging, not "previous".
            linkLikeFragment.nextPage = jsonObject.getString("next");
            ArrayList<OwnerLikeEntity> likes = linkLikeFragment.gson.a(results, type);
            // The empty-state text shows only when this page has no likes.
            if(likes.size() == 0) {
                linkLikeFragment.mTvNull.setVisibility(View.VISIBLE);
            } else {
                linkLikeFragment.mTvNull.setVisibility(View.GONE);
            }
            // Clearing before addAll makes a refresh replace the rows instead of appending to
            // them.
            linkLikeFragment.likes.clear();
            linkLikeFragment.adapter.addAll(likes);
            // Each indicator is stopped only if it is running, so one callback serves the first
            // load and pull-to-refresh.
            if(linkLikeFragment.mLoading.c()) {
                linkLikeFragment.mLoading.b();
            }
            if(linkLikeFragment.mSwipeLinkLike.isRefreshing()) {
                linkLikeFragment.mSwipeLinkLike.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
