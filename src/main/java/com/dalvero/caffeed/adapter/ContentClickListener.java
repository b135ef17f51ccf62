package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.entity.CardEntity;

/**
 * Opens DetailActivity with the card whose text was tapped under "card".
 */
class ContentClickListener implements View.OnClickListener {
    final CardEntity entity;
    final WatchProfileAdapter adapter;

    ContentClickListener(WatchProfileAdapter adapter, CardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, DetailActivity.class).putExtra("card", entity));
    }
}
