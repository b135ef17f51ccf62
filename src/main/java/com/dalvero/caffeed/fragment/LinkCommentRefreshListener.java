/*
 * Turns a pull-to-refresh on the link comment list into a call to the fragment's loadData, with no
 * work of its own.
 */
package com.dalvero.caffeed.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LinkCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LinkCommentFragment linkCommentFragment;

    LinkCommentRefreshListener(LinkCommentFragment linkCommentFragment) {
        this.linkCommentFragment = linkCommentFragment;
    }

    @Override
    public void onRefresh() {
        linkCommentFragment.loadData();
    }
}
