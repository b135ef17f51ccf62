/*
 * Starts a delayed, simulated page load when the like list reaches its bottom. The footer shows
 * its progress bar and text, and a LikeLoadMoreTask is posted to run after 1000 ms.
 */
package com.dalvero.caffeed.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class LikeLoadMoreListener extends cn.iwgang.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener {
    final LikeFragment likeFragment;

    LikeLoadMoreListener(LikeFragment likeFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.likeFragment = likeFragment;
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {

        // isLoading, set next, keeps repeated bottom callbacks from posting a second task during
        // the delay. The limit of 45 matches the size at which LikeLoadMoreTask drops the footer.
        if(!likeFragment.isLoading && likeFragment.itemList.size() < 45){

            likeFragment.isLoading = true;

            likeFragment.footerProgressBar.setVisibility(View.VISIBLE);
            likeFragment.footerText.setText("正在加载数据...");

            //load more data and refresh ui after one second
            new Handler().postDelayed(new LikeLoadMoreTask(this), 1000);
        }
    }
}
