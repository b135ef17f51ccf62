/*
 * When the auto-loading list wants more, asks the fragment for the next page of likes. It does
 * nothing if nextPage is null or holds the text "null".
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class LinkLikeLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeLoadMoreListener(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void onLoadMore() {
        if(linkLikeFragment.nextPage != null && !"null".equals(linkLikeFragment.nextPage)) {
            linkLikeFragment.loadMoreLikes();
        }
    }
}
