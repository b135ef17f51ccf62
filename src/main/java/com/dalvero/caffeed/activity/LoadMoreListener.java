package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

/**
 * Asks for the next page while the last one named a next URL.
 */
class LoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {

    final MyCardListActivity activity;

    LoadMoreListener(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // getString turns a JSON null "next" into the text "null".
        if (activity.nextUrl != null && !"null".equals(activity.nextUrl)) {
            activity.loadMore();
        }
    }
}
