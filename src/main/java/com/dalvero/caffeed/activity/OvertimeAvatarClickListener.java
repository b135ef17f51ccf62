/*
 * Tapping a card's avatar opens WatchProfileActivity for the poster. The card's owner is wrapped
 * in a new OwnerLikeEntity, passed as "owner_like_entity", and the activity starts for a result
 * with request code 22.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.OwnerLikeEntity;

class OvertimeAvatarClickListener implements View.OnClickListener {

    final OvertimeAdapter adapter;

    final CardEntity entity;

    OvertimeAvatarClickListener(OvertimeAdapter adapter, CardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        OwnerLikeEntity owner_like_entity = new OwnerLikeEntity();
        owner_like_entity.owner = entity.owner;
        Intent intent = new Intent(adapter.activity, WatchProfileActivity.class);
        intent.putExtra("owner_like_entity", owner_like_entity);
        adapter.activity.startActivityForResult(intent, 22);
    }
}
