package com.dalvero.caffeed.fragment;

import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CommentEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a follow-up page. It stores the paging fields and appends the parsed comments to the
 * existing list.
 */
class LinkCommentMoreCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final LinkCommentFragment linkCommentFragment;

    LinkCommentMoreCallback(LinkCommentFragment linkCommentFragment) {
        this.linkCommentFragment = linkCommentFragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Failures are logged and the list is left unchanged; a later scroll may load again.
        com.orhanobut.logger.Logger.e(e.getMessage(), "all_comments_more");
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkCommentFragment.getView() == null) {
            return;
        }
        linkCommentFragment.mRecyclerLinkComment.setLoadFinish();
        Toast.makeText(linkCommentFragment.getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String responseJson) {
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkCommentFragment.getView() == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            // getString throws if "next", "previous" or "results" is missing. The catch then skips
            // the whole append.
            linkCommentFragment.nextPage = jsonObject.getString("next");
            linkCommentFragment.previousPage = jsonObject.getString("previous");
            // "results" is kept as raw JSON text and parsed by Gson below.
            linkCommentFragment.results = jsonObject.getString("results");
            int lastPosition = linkCommentFragment.comments.size() - 1;
            Type type = new LinkCommentMoreTypeToken(this).getType();
            ArrayList<CommentEntity> comments = linkCommentFragment.gson.fromJson(linkCommentFragment.results, type);
            linkCommentFragment.comments.addAll(comments);
            // The old last row is bound again for its divider; the new rows are inserted after it.
            linkCommentFragment.adapter.notifyItemChanged(lastPosition);
            linkCommentFragment.adapter.notifyItemRangeInserted(lastPosition + 1, comments.size());
            // Reached only when every field parsed.
            linkCommentFragment.mRecyclerLinkComment.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
