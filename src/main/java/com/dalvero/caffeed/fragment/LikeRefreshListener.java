/*
 * On pull-to-refresh, replaces the like list with ten placeholder strings, redraws the whole
 * adapter and stops the swipe spinner. It also re-adds the footer that LikeLoadMoreTask removes at
 * 45 items.
 */
package com.dalvero.caffeed.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikeFragment likeFragment;

    LikeRefreshListener(LikeFragment likeFragment) {
        this.likeFragment = likeFragment;
    }

    @Override
    public void onRefresh() {
        likeFragment.itemList.clear();
        for(int i = 0; i < 10; i++){
            likeFragment.itemList.add("refresh position " + i);
        }
        likeFragment.adapter.notifyDataSetChanged();
        likeFragment.mSwipeMessageLike.setRefreshing(false);
        likeFragment.mRecyclerLike.addFooterView(likeFragment.footerView);
    }
}
