/*
 * Forwards a pull-to-refresh on the like list to the fragment's own onRefresh and does nothing
 * else itself.
 */
package com.dalvero.caffeed.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LinkLikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeRefreshListener(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void onRefresh() {
        linkLikeFragment.onRefresh();
    }
}
