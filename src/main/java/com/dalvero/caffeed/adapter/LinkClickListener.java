package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.BrowserWebActivity;
import com.dalvero.caffeed.entity.CardEntity;

/**
 * Opens the shared link in BrowserWebActivity, with the URL under "link" and the card under "card".
 */
class LinkClickListener implements View.OnClickListener {
    final CardEntity entity;
    final WatchProfileAdapter adapter;

    LinkClickListener(WatchProfileAdapter adapter, CardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, BrowserWebActivity.class);
        intent.putExtra("link", entity.link);
        intent.putExtra("card", entity);
        adapter.context.startActivity(intent);
    }
}
