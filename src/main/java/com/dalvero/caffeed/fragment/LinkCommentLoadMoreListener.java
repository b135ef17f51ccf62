/*
 * When the auto-loading list wants more, asks the fragment for the next comment page. It does so
 * only if nextPage holds a value that is neither null nor the text "null".
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class LinkCommentLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final LinkCommentFragment linkCommentFragment;

    LinkCommentLoadMoreListener(LinkCommentFragment linkCommentFragment) {
        this.linkCommentFragment = linkCommentFragment;
    }

    @Override
    public void onLoadMore() {
        if(linkCommentFragment.nextPage != null && !"null".equals(linkCommentFragment.nextPage)) {
            linkCommentFragment.loadMoreComments();
        }
    }
}
