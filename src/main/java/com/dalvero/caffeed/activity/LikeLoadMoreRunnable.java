/*
 * Appends 15 placeholder rows to DetailLikeActivity's list and tells the adapter that only that
 * range was inserted. It then hides the loading bar and removes the footer once 45 rows exist.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class LikeLoadMoreRunnable implements Runnable {

    final LikeLoadMoreListener listener;

    LikeLoadMoreRunnable(LikeLoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;
    }

    @Override
    public void run() {
        // With 15 items, the inserted range starts at index 15 and spans 15 rows.
        int insertposition = listener.activity.items.size();
        List<String> moreData = new ArrayList();
        for (int i = 0; i < 15; i++) {
            moreData.add("more position " + i);
        }
        listener.activity.items.addAll(moreData);
        listener.activity.adapter.notifyItemRangeInserted(insertposition, moreData.size());
        listener.activity.loadingBar.setVisibility(View.GONE);
        // At 45 rows LikeLoadMoreListener also stops loading; LikeRefreshListener adds the footer
        // back.
        if (listener.activity.items.size() >= 45) {
            listener.activity.mRecyclerDetailLike.removeFooterView(listener.activity.footerView);
        }
        // Cleared last, so another bottom scroll can start the next page only after this one is in
        // place.
        listener.activity.loadingMore = false;
    }
}
