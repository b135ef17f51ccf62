/*
 * Opens BrowserWebActivity with the link and the card from a notification's link block. It then
 * marks the notification read on the server, sets is_read on the shared entity and rebinds the row
 * at the captured position. The dot is hidden even if the server call later fails.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.BrowserWebActivity;
import com.dalvero.caffeed.entity.CardEntity;

class MessageBrowserClickListener implements View.OnClickListener {
    final CardEntity entity;
    final MessageAdapter adapter;
    final int position;

    MessageBrowserClickListener(MessageAdapter messageAdapter, CardEntity cardEntity, int position) {
        this.adapter = messageAdapter;
        this.entity = cardEntity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BrowserWebActivity.class);
        intent.putExtra("link", this.entity.link);
        intent.putExtra("card", this.entity);

        this.adapter.context.startActivity(intent);

        this.adapter.markNotificationRead(this.entity.comment_info.activity_id, this.position);
        this.entity.comment_info.is_read = true;
        this.adapter.notifyItemChanged(this.position);
    }
}
