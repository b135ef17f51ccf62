/*
 * Starts MoreTopicsActivity with the boolean "is_recommend" set to true. TabMoreClickListener
 * opens the same screen with a "profile_id" extra instead.
 */
package com.dalvero.caffeed.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.MoreTopicsActivity;

/**
 * Opens the full list of recommended topics.
 */
class MoreClickListener implements View.OnClickListener {
    final FindAdapter adapter;

    MoreClickListener(FindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, MoreTopicsActivity.class).putExtra("is_recommend", true));
    }
}
