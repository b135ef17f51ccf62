/*
 * Toggles a card's like. It flips is_like on the card right away, redraws that row, and then sends
 * the new state and the card id through activity.operateLike.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;
import com.orhanobut.logger.Logger;

class OvertimeLikeClickListener implements View.OnClickListener {

    final OvertimeAdapter adapter;

    final CardEntity entity;

    final int position;

    OvertimeLikeClickListener(OvertimeAdapter adapter, CardEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean is_like_after = !entity.is_like;
        entity.is_like = is_like_after;
        Logger.d("isLove" + entity.is_like);
        // Adapter positions are one past data indexes because of the header. For example, data
        // index 4 is row 5.
        adapter.activity.adapter.notifyItemChanged(position + 1);
        Logger.d("position" + position);

        adapter.activity.operateLike(is_like_after, entity.id);
    }
}
