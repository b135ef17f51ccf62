/*
 * Pull-to-refresh first resets the list's load-more state, then reloads the first page of
 * published cards through activity.loadMessages.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MyPublishRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyPublishActivity activity;

    MyPublishRefreshListener(MyPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mRvPublish.setLoadFinish();
        activity.loadMessages();
    }
}
