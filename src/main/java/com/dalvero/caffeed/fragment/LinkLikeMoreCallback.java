package com.dalvero.caffeed.fragment;

import android.widget.Toast;

import com.dalvero.caffeed.R;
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
    public void onError(Request request, Exception e) {
        // Failures are logged and the list is left unchanged; a later scroll may load again.
        com.orhanobut.logger.Logger.e(e.getMessage(), "message_likes");
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkLikeFragment.getView() == null) {
            return;
        }
        linkLikeFragment.mRvLinkLike.setLoadFinish();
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
            String results = jsonObject.getString("results");
            Type type = new LinkLikeMoreTypeToken(this).getType();
            int lastPosition = linkLikeFragment.likes.size() - 1;
            // getString throws if "next" is missing. The catch then skips the append.
            linkLikeFragment.nextPage = jsonObject.getString("next");
            ArrayList<OwnerLikeEntity> likes = linkLikeFragment.gson.fromJson(results, type);
            linkLikeFragment.likes.addAll(likes);
            // The old last row is bound again for its spacer; the new rows are inserted after it.
            linkLikeFragment.adapter.notifyItemChanged(lastPosition);
            linkLikeFragment.adapter.notifyItemRangeInserted(lastPosition + 1, likes.size());
            // Reached only when the page parsed.
            linkLikeFragment.mRvLinkLike.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
