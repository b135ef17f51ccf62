/*
 * Asks MoreContributorsActivity for its next page whenever the auto-loading list reaches its end.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class ContributorsLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final MoreContributorsActivity activity;

    ContributorsLoadMoreListener(MoreContributorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // A null nextUrl or the text "null" means there is no next page, so nothing loads.
        if (activity.nextUrl != null && !"null".equals(activity.nextUrl))
            activity.loadMore();
    }
}
