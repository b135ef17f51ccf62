/*
 * Starts a delayed, simulated page load when the comment list reaches its bottom. The footer shows
 * its progress bar and text, and a CommentLoadMoreTask is posted on a Handler for the current
 * thread to run one second later.
 */
package com.dalvero.caffeed.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentLoadMoreListener extends cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener {
    final CommentFragment commentFragment;

    CommentLoadMoreListener(CommentFragment commentFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.commentFragment = commentFragment;
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // isLoading, set just below, stops repeated bottom callbacks during the delay from posting
        // a second task. The limit of 45 matches the size at which CommentLoadMoreTask removes the
        // footer.
        if(!commentFragment.isLoading && commentFragment.commentList.size() < 45){

            commentFragment.isLoading = true;

            commentFragment.footerProgressBar.setVisibility(View.VISIBLE);
            commentFragment.footerText.setText("正在加载数据...");

            //load more data and refresh ui after one second
            new Handler().postDelayed(new CommentLoadMoreTask(this), 1000);
        }
    }
}
