/*
 * On pull-to-refresh, resets the list's load-more state and then reloads the first page of topics
 * through the activity's loadData.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the first page of topics.
 */
class TopicsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MoreTopicsActivity activity;

    TopicsRefreshListener(MoreTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mRvMoreTopics.setLoadFinish();
        activity.loadData();
    }
}
