/*
 * On a pull to refresh, calls setLoadFinish on the auto-load list and then loadData to request the
 * first page again. ContributorsCallback replaces the members from that reply and ends the
 * refresh.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the first page of members.
 */
class ContributorsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MoreContributorsActivity activity;

    ContributorsRefreshListener(MoreContributorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mRvMoreContributors.setLoadFinish();
        activity.loadData();
    }
}
