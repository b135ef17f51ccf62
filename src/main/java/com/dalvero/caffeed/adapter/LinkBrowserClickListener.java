/*
 * Opens BrowserWebActivity when a link card's link area is tapped. The card's link string goes
 * under "link" and the whole card under "card".
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.BrowserWebActivity;
import com.dalvero.caffeed.entity.CardEntity;

class LinkBrowserClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;

    LinkBrowserClickListener(HomeAdapter homeAdapter, CardEntity cardEntity) {
        this.adapter = homeAdapter;
        this.entity = cardEntity;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BrowserWebActivity.class);
        intent.putExtra("link", this.entity.link);
        intent.putExtra("card", this.entity);
        this.adapter.context.startActivity(intent);
    }
}
