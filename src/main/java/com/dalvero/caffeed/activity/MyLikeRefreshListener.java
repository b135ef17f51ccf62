/*
 * On pull-to-refresh, first clears the list's load-more state and then reloads the first page
 * through loadData.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MyLikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyLikeActivity activity;
    MyLikeRefreshListener(MyLikeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.mRvPublish.setLoadFinish();
        activity.loadData();
    }
}
