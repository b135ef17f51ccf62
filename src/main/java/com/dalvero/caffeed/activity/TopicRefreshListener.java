package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the topic's first page of cards.
 */
class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicListActivity activity;

    TopicRefreshListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resets the load-more state so paging can start again after the refresh.
        activity.mRvTopic.setLoadFinish();
        activity.loadTopicList();
    }
}
