/*
 * Opens the owner's profile from an original card's avatar area. It wraps the card owner in a new
 * OwnerLikeEntity whose only field set is owner, and passes it to WatchProfileActivity under
 * "owner_like_entity".
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.WatchProfileActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.OwnerLikeEntity;

class OwnerProfileClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;

    OwnerProfileClickListener(HomeAdapter homeAdapter, CardEntity cardEntity) {
        this.adapter = homeAdapter;
        this.entity = cardEntity;

    }

    @Override
    public void onClick(View view) {
        OwnerLikeEntity ownerLikeEntity = new OwnerLikeEntity();
        ownerLikeEntity.owner = this.entity.owner;
        Intent intent = new Intent(this.adapter.context, WatchProfileActivity.class);
        intent.putExtra("owner_like_entity", ownerLikeEntity);
        this.adapter.context.startActivity(intent);
    }
}
