package com.dalvero.caffeed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.MoreTopicsActivity;
import com.dalvero.caffeed.entity.OwnerLikeEntity;

/**
 * Opens all topics followed by the watched user. The adapter is shown by WatchProfileActivity, whose
 * "owner_like_entity" extra names that user.
 */
class TabMoreClickListener implements View.OnClickListener {
    final WatchProfileAdapter adapter;

    TabMoreClickListener(WatchProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        OwnerLikeEntity watched = (OwnerLikeEntity) ((Activity) adapter.context).getIntent()
                .getSerializableExtra("owner_like_entity");
        adapter.context.startActivity(new Intent(adapter.context, MoreTopicsActivity.class)
                .putExtra("profile_id", watched.owner.profile.owner));
    }
}
