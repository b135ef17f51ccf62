/*
 * On pull-to-refresh, replaces the comment list with ten placeholder strings, redraws the whole
 * adapter and stops the swipe spinner. It also adds back the footer that CommentLoadMoreTask
 * removes at 45 items.
 */
package com.dalvero.caffeed.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentFragment commentFragment;

    CommentRefreshListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onRefresh() {
        commentFragment.commentList.clear();
        for(int i = 0; i < 10; i++){
            commentFragment.commentList.add("refresh position " + i);
        }
        commentFragment.adapter.notifyDataSetChanged();
        commentFragment.mSwipeMessageComment.setRefreshing(false);
        commentFragment.mRecyclerComment.addFooterView(commentFragment.footerView);
    }
}
