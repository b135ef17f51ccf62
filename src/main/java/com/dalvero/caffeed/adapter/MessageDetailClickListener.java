/*
 * Handles a tap on a content notification row. It marks the notification read on the server first,
 * flips comment_info.is_read locally and rebinds the row at the captured position so it turns
 * light gray. Then it opens DetailActivity with the card.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.entity.CardEntity;

class MessageDetailClickListener implements View.OnClickListener {
    final CardEntity entity;
    final MessageAdapter adapter;
    final int position;

    MessageDetailClickListener(MessageAdapter messageAdapter, CardEntity cardEntity, int position) {
        this.adapter = messageAdapter;
        this.entity = cardEntity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.markNotificationRead(this.entity.comment_info.activity_id, this.position);
        this.entity.comment_info.is_read = true;
        this.adapter.notifyItemChanged(this.position);
        this.adapter.context.startActivity(new Intent(this.adapter.context, DetailActivity.class).putExtra("card", this.entity));
    }
}
