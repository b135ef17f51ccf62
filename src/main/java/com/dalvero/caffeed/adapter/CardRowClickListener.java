package com.dalvero.caffeed.adapter;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;

/**
 * Hands a tapped row, with its card and position, to the listener the screen set on HomeAdapter.
 */
class CardRowClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;
    final int position;

    CardRowClickListener(HomeAdapter homeAdapter, CardEntity cardEntity, int position) {
        this.adapter = homeAdapter;
        this.entity = cardEntity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, entity, position);
    }
}
