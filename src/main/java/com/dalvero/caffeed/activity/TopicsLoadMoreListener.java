/*
 * Asks MoreTopicsActivity for its next page when its auto-loading list scrolls to the end.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class TopicsLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final MoreTopicsActivity activity;

    TopicsLoadMoreListener(MoreTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // A null nextUrl or the string "null" marks the last page, so loadMore is skipped.
        if (activity.nextUrl != null && !"null".equals(activity.nextUrl))
            activity.loadMore();
    }
}
