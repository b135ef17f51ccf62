/*
 * Handles a tap on a link notification's text. It opens LinkDetailActivity with the card, then
 * sends the mark-read request, sets comment_info.is_read locally and rebinds the row at the
 * captured position. The row therefore shows as read when the user returns.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.LinkDetailActivity;
import com.dalvero.caffeed.entity.CardEntity;

class MessageLinkDetailClickListener implements View.OnClickListener {
    final CardEntity entity;
    final MessageAdapter adapter;
    final int position;

    MessageLinkDetailClickListener(MessageAdapter messageAdapter, CardEntity cardEntity, int position) {
        this.adapter = messageAdapter;
        this.entity = cardEntity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, LinkDetailActivity.class);
        intent.putExtra("card", this.entity);
        this.adapter.context.startActivity(intent);
        this.adapter.markNotificationRead(this.entity.comment_info.activity_id, this.position);
        this.entity.comment_info.is_read = true;
        this.adapter.notifyItemChanged(this.position);
    }
}
