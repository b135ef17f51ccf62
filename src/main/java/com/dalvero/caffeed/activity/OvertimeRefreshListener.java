/*
 * Pull-to-refresh on the overtime list hands the work to activity.loadNewer and does nothing else
 * here.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class OvertimeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OvertimeListActivity activity;

    OvertimeRefreshListener(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNewer();
    }
}
