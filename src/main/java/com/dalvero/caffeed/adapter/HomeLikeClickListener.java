/*
 * Toggles the like on an original card optimistically. It flips is_like on the shared entity and
 * rebinds the row at the position captured at bind time, so the heart changes at once. Then it
 * sends the new state through sendLikeRequest.
 */
package com.dalvero.caffeed.adapter;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;

class HomeLikeClickListener implements View.OnClickListener {
    final CardEntity entity;
    final HomeAdapter adapter;
    final int position;

    HomeLikeClickListener(HomeAdapter adapter, CardEntity cardEntity, int position) {
        this.adapter = adapter;
        this.entity = cardEntity;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // The flag is flipped before the request and is not reverted if the request fails, because
        // LikeRequestCallback only logs errors.
        this.entity.is_like = !this.entity.is_like;

        com.orhanobut.logger.Logger.d("isLove" + this.entity.is_like);
        this.adapter.notifyItemChanged(this.position);
        this.adapter.sendLikeRequest(this.entity.is_like, this.entity.id);
    }
}
