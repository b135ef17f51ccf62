package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

class TopicLoadMoreListener implements AutoLoadRecyclerView.AutoLoadListener {
    final SelectTopicFragment fragment;

    TopicLoadMoreListener(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // url holds the next page of the list being shown; null or the literal "null" ends paging.
        if (fragment.url != null && !"null".equals(fragment.url))
            fragment.loadMoreTopics();
    }
}
