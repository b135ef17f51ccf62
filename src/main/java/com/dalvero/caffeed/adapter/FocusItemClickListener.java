/*
 * Starts TopicListActivity from WatchProfileAdapter's context and passes the id of the followed
 * card's topic under "topic_id". The card's topic must be non-null when the row is clicked.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.TopicListActivity;
import com.dalvero.caffeed.entity.CardEntity;

/**
 * Opens the card list of the followed topic in a focus row.
 */
class FocusItemClickListener implements View.OnClickListener {
    final CardEntity entity;
    final WatchProfileAdapter adapter;

    FocusItemClickListener(WatchProfileAdapter adapter, CardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, TopicListActivity.class).putExtra("topic_id", entity.topic.id));
    }
}
