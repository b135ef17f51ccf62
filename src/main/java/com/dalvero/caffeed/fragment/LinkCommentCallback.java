/*
 * Handles the reply to the first page of a link's comments, whether from a first load or a
 * pull-to-refresh. onResponse passes the total count to the activity and keeps the next page,
 * previous page and raw results strings. It then turns results into CommentEntity objects,
 * replaces the fragment's comments with them, and stops whichever spinner is running. A
 * JSONException is only printed.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CommentEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class LinkCommentCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final LinkCommentFragment linkCommentFragment;

    LinkCommentCallback(LinkCommentFragment linkCommentFragment) {
        this.linkCommentFragment = linkCommentFragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Failures are logged; both spinners stop and the user is told.
        com.orhanobut.logger.Logger.e(e.getMessage(), "all_comments");
        // The screen was left before the answer came: unbind has cleared the views.
        if (linkCommentFragment.getView() == null) {
            return;
        }
        linkCommentFragment.mLoading.stop();
        linkCommentFragment.mSwipeLinkComment.setRefreshing(false);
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
            // getInt and getString throw JSONException when their key is absent. Steps before the
            // first missing key still take effect: for example, the count reaches the activity
            // even if next is missing.
            int count = jsonObject.getInt("count");
            com.orhanobut.logger.Logger.d("comment_count" + count);
            linkCommentFragment.activity.setCommentCount(count);
            // next is kept as text; LinkCommentLoadMoreListener treats null or the text "null" as
            // meaning there is no further page.
            linkCommentFragment.nextPage = jsonObject.getString("next");
            linkCommentFragment.previousPage = jsonObject.getString("previous");
            linkCommentFragment.results = jsonObject.getString("results");
            // The TypeToken subclass keeps the generic ArrayList<CommentEntity> type, which
            // erasure would otherwise lose. This lets Gson build CommentEntity items rather than
            // maps.
            Type type = new LinkCommentTypeToken(this).getType();
            ArrayList<CommentEntity> comments = linkCommentFragment.gson.fromJson(linkCommentFragment.results, type);
            if(comments.size() == 0) {
                linkCommentFragment.mTvNull.setVisibility(View.VISIBLE);
            }else {
                linkCommentFragment.mTvNull.setVisibility(View.GONE);
            }
            linkCommentFragment.comments.clear();
            linkCommentFragment.adapter.addAll(comments);
            com.orhanobut.logger.Logger.d(linkCommentFragment.comments.size() + "");
            if(linkCommentFragment.mLoading.isStart()) {
                linkCommentFragment.mLoading.stop();
            }
            if(linkCommentFragment.mSwipeLinkComment.isRefreshing()) {
                linkCommentFragment.mSwipeLinkComment.setRefreshing(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
