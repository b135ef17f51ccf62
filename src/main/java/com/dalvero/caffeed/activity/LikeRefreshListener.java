/*
 * Pull-to-refresh for the like list: replaces every row with 15 placeholder strings, redraws the
 * whole list, stops the spinner and re-adds the footer.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class LikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DetailLikeActivity activity;

    LikeRefreshListener(DetailLikeActivity detailLikeActivity) {
        this.activity = detailLikeActivity;
    }

    @Override
    public void onRefresh() {
        // Going back to 15 rows brings the list under the 45-row cap, so load-more works again.
        activity.items.clear();
        for (int i = 0; i < 15; i++) {
            activity.items.add("refresh position " + i);
        }
        activity.adapter.notifyDataSetChanged();
        activity.mSwipeDetailLike.setRefreshing(false);
        activity.mRecyclerDetailLike.addFooterView(activity.footerView);
    }
}
