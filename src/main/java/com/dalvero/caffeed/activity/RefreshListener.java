/*
 * On pull-to-refresh, releases MyCardListActivity's auto-load list and then asks the activity to
 * reload its list.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the first page.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyCardListActivity activity;

    RefreshListener(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mRvList.setLoadFinish();
        activity.refresh();
    }
}
