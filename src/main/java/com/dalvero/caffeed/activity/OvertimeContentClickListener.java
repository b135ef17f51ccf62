/*
 * Tapping a card's content opens DetailActivity with the whole card in the "card" extra. It starts
 * for a result with request code 19.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;

class OvertimeContentClickListener implements View.OnClickListener {

    final OvertimeAdapter adapter;

    final CardEntity entity;

    OvertimeContentClickListener(OvertimeAdapter adapter, CardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, DetailActivity.class);
        intent.putExtra("card", entity);
        adapter.activity.startActivityForResult(intent, 19);
    }
}
