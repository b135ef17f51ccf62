/*
 * Opens DetailActivity with the card under "card" when an original card's content text is tapped.
 * The adapter's context starts the activity, and the CardEntity object is passed whole.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.entity.CardEntity;

class OpenDetailClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;

    OpenDetailClickListener(HomeAdapter homeAdapter, CardEntity cardEntity) {
        this.adapter = homeAdapter;
        this.entity = cardEntity;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, DetailActivity.class);
        intent.putExtra("card", this.entity);
        this.adapter.context.startActivity(intent);
    }
}
