/*
 * Handles the reply to the first page of likes, whether from a first load or a pull-to-refresh.
 * onResponse passes the total count to the activity, stores next for LinkLikeLoadMoreListener and
 * parses results into OwnerLikeEntity objects. It then toggles the empty view, swaps the
 * fragment's likes for the new page and stops any running spinner. A JSONException is only
 * printed.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class LinkLikeCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeCallback(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Failures are logged; both spinners stop and the user is told.
        com.orhanobut.logger.Logger.e(e.getMessage(), "message_likes");
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkLikeFragment.getView() == null) {
            return;
        }
        linkLikeFragment.mLoading.stop();
        linkLikeFragment.mSwipeLinkLike.setRefreshing(false);
        Toast.makeText(linkLikeFragment.getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String responseJson) {
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkLikeFragment.getView() == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            // Each getInt or getString throws JSONException on a missing key. count is read and
            // sent first, so it reaches the activity even if results or next is absent.
            int count = jsonObject.getInt("count");
            com.orhanobut.logger.Logger.d("like_count" + count);
            linkLikeFragment.activity.setLikeCount(count);
            String results = jsonObject.getString("results");
            Type type = new LinkLikeTypeToken(this).getType();
            linkLikeFragment.nextPage = jsonObject.getString("next");
            ArrayList<OwnerLikeEntity> likes = linkLikeFragment.gson.fromJson(results, type);
            if(likes.size() == 0) {
                linkLikeFragment.mTvNull.setVisibility(View.VISIBLE);
            } else {
                linkLikeFragment.mTvNull.setVisibility(View.GONE);
            }
            // likes is emptied before adapter.addAll. The adapter's last-row check and
            // LinkLikeItemClickListener both index into likes, so it has to match the rows on
            // screen.
            linkLikeFragment.likes.clear();
            linkLikeFragment.adapter.addAll(likes);
            if(linkLikeFragment.mLoading.isStart()) {
                linkLikeFragment.mLoading.stop();
            }
            if(linkLikeFragment.mSwipeLinkLike.isRefreshing()) {
                linkLikeFragment.mSwipeLinkLike.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
