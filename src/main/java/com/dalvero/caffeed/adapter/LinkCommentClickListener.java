/*
 * Opens LinkDetailActivity for a link card when its comment icon is tapped. The whole CardEntity
 * goes under the "card" extra, and the adapter's context starts the activity.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.LinkDetailActivity;
import com.dalvero.caffeed.entity.CardEntity;

class LinkCommentClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;

    LinkCommentClickListener(HomeAdapter homeAdapter, CardEntity cardEntity) {
        this.adapter = homeAdapter;
        this.entity = cardEntity;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, LinkDetailActivity.class);
        intent.putExtra("card", this.entity);
        this.adapter.context.startActivity(intent);
    }
}
