package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class TopicLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final SelectTopicFragment fragment;

    TopicLoadMoreListener(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // nextUrl holds the next page of the list shown; null or the literal "null" ends paging.
        if (fragment.nextUrl != null && !"null".equals(fragment.nextUrl))
            fragment.loadMoreTopics();
    }
}
