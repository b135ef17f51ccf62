package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.base.BaseRecyclerAdapter;

/**
 * Opens the tapped card of the topic in DetailActivity for result (request 1234), remembering its
 * position so TopicListActivity.onActivityResult can write the returned changes back to it.
 */
class CardItemListener implements BaseRecyclerAdapter.OnItemClickListener {
    final TopicListActivity activity;

    CardItemListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object entity, int position) {
        activity.selectedPosition = position;
        activity.startActivityForResult(new Intent(activity, DetailActivity.class)
                .putExtra("card", activity.cards.get(position)), 1234);
    }
}
