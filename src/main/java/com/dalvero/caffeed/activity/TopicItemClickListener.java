/*
 * Starts TopicListActivity with the tapped topic's id as "topic_id". The topic is looked up by
 * position in MoreTopicsActivity.topics rather than from the entity argument.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.base.BaseRecyclerAdapter;

/**
 * Opens the tapped topic's card list.
 */
class TopicItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final MoreTopicsActivity activity;

    TopicItemClickListener(MoreTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object entity, int position) {
        activity.startActivity(new Intent(activity, TopicListActivity.class)
                .putExtra("topic_id", activity.topics.get(position).id));
    }
}
