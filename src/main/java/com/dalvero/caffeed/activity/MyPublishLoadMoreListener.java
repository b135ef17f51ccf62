/*
 * At the end of the list it loads the next page, unless nextUrl is null or the text "null", which
 * marks the last page.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class MyPublishLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {

    final MyPublishActivity activity;

    MyPublishLoadMoreListener(MyPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.nextUrl == null || "null".equals(activity.nextUrl)) {
        } else activity.loadMoreMessages();
    }
}
