/*
 * At the end of the list it loads older cards. An oldestMessageId of 0 skips the request.
 * OvertimeListCallback and OvertimeLoadOlderCallback set that id from "min_id".
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class OvertimeLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {

    final OvertimeListActivity activity;

    OvertimeLoadMoreListener(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.oldestMessageId != 0) {
            activity.loadOlder();
        }
    }
}
