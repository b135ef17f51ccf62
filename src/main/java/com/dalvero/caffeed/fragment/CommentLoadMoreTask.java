/*
 * Adds fifteen placeholder strings to the comment list and reports them as one inserted range. It
 * then hides the footer spinner, removes the footer at 45 items or more, and clears isLoading so
 * the listener can load again.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class CommentLoadMoreTask implements Runnable {
    final CommentLoadMoreListener listener;

    CommentLoadMoreTask(CommentLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // The old size is the first inserted position. From the 10 items a refresh leaves, the
        // ranges are 10 to 24, 25 to 39, then 40 to 54, and the 55 items that result remove the
        // footer.
        int currentStart = listener.commentFragment.commentList.size();

        List<String> loadMoreData = new ArrayList<>();
        for(int i = 0; i < 15; i++){
            loadMoreData.add("more position " + i);
        }
        listener.commentFragment.commentList.addAll(loadMoreData);

        listener.commentFragment.adapter.notifyItemRangeInserted(currentStart, loadMoreData.size());
        listener.commentFragment.footerProgressBar.setVisibility(View.GONE);
        //here not more data
        if(listener.commentFragment.mRecyclerComment != null && listener.commentFragment.commentList.size() >= 45){
            listener.commentFragment.mRecyclerComment.removeFooterView(listener.commentFragment.footerView);
        }

        listener.commentFragment.isLoading = false;
    }
}
