/*
 * Scroll listener for the profile's card list. Reaching the bottom starts loading the next page
 * unless a load is running or there is no next page. Reaching the top does nothing.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;

class WatchProfileLoadMoreListener extends FamiliarRecyclerViewOnScrollListener {
    final WatchProfileActivity activity;

    WatchProfileLoadMoreListener(WatchProfileActivity activity, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // the server sends "null" as the next page when there is none
        if (!activity.isLoading && !activity.nextPageUrl.equals("null")) {
            // Set before the request, so later bottom events take the else branch until a callback
            // clears it.
            activity.isLoading = true;
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadMoreProgress.setVisibility(View.VISIBLE);
            activity.loadMoreText.setText("正在加载数据...");
            activity.loadNextPage();
        } else {
            // This branch also runs while a load is still in flight, so the footer is removed then
            // too.
            activity.mRecyclerProfile.removeFooterView(activity.footerView);
        }
    }
}
