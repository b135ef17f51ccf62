/*
 * Scroll listener for DetailLikeActivity that starts a delayed load-more when the list reaches the
 * bottom; reaching the top does nothing.
 */
package com.dalvero.caffeed.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;

class LikeLoadMoreListener extends FamiliarRecyclerViewOnScrollListener {

    final DetailLikeActivity activity;

    LikeLoadMoreListener(DetailLikeActivity detailLikeActivity, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.activity = detailLikeActivity;
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // loadingMore blocks a second trigger while one load is pending, and 45 caps the list at
        // three pages of 15.
        if (!activity.loadingMore && (activity.items.size() < 45)) {
            activity.loadingMore = true;
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.footerText.setText("正在加载数据...");
            // The append runs one second later in LikeLoadMoreRunnable, which also clears
            // loadingMore.
            new Handler().postDelayed(new LikeLoadMoreRunnable(this), 1000);
        }
    }
}
