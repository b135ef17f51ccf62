/*
 * Adds fifteen placeholder strings to the like list and reports them as one inserted range. It
 * then hides the footer spinner, removes the footer at 45 items or more, and resets isLoading.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class LikeLoadMoreTask implements Runnable {
    final LikeLoadMoreListener listener;

    LikeLoadMoreTask(LikeLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // The old size is where the insert starts. From 10 items the ranges are 10 to 24, 25 to
        // 39, then 40 to 54, after which the 55 items remove the footer.
        int currentStart = listener.likeFragment.itemList.size();

        List<String> loadMoreData = new ArrayList<>();
        for(int i = 0; i < 15; i++){
            loadMoreData.add("more position " + i);
        }
        listener.likeFragment.itemList.addAll(loadMoreData);

        listener.likeFragment.adapter.notifyItemRangeInserted(currentStart, loadMoreData.size());
        listener.likeFragment.footerProgressBar.setVisibility(View.GONE);
        //here not more data
        if(listener.likeFragment.mRecyclerLike != null && listener.likeFragment.itemList.size() >= 45) {
            listener.likeFragment.mRecyclerLike.removeFooterView(listener.likeFragment.footerView);
        }

        listener.likeFragment.isLoading = false;
    }
}
