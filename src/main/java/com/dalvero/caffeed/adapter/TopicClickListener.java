/*
 * Starts TopicListActivity from FindAdapter's context with the tapped TopicEntity's own id under
 * "topic_id". FocusItemClickListener and TopicTitleClickListener build the same Intent from a
 * card's topic.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.TopicListActivity;
import com.dalvero.caffeed.entity.TopicEntity;

/**
 * Opens the tapped topic's card list.
 */
class TopicClickListener implements View.OnClickListener {
    final TopicEntity entity;
    final FindAdapter adapter;

    TopicClickListener(FindAdapter adapter, TopicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, TopicListActivity.class).putExtra("topic_id", entity.id));
    }
}
