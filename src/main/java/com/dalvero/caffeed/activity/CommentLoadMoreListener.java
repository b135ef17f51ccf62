/*
 * Calls MyCommentActivity.loadMore when the auto-loading list reaches its end, but only while a
 * next-page URL is known.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class CommentLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {

    final MyCommentActivity activity;

    CommentLoadMoreListener(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public void onLoadMore() {
        // org.json's getString turns a JSON null into the text "null", so that text also means
        // there is no further page.
        if (activity.nextUrl != null && !"null".equals(activity.nextUrl)) {
            activity.loadMore();
        }
    }
}
