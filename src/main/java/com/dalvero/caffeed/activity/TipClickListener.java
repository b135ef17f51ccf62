/*
 * A click on the tip sets TopicListActivity's mRlTip to GONE, so it no longer takes up space in
 * the layout.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

/**
 * Tapping the new-topic tip dismisses it.
 */
class TipClickListener implements View.OnClickListener {
    final TopicListActivity activity;

    TipClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mRlTip.setVisibility(View.GONE);
    }
}
