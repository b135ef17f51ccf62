/*
 * On pull-to-refresh, calls setLoadFinish on the auto-load list and then reloads the first page
 * through loadMessages.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyCommentActivity activity;

    CommentRefreshListener(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public void onRefresh() {
        activity.mRvPublish.setLoadFinish();
        activity.loadMessages();
    }
}
