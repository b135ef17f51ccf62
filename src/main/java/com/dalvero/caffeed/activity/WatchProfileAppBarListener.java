/*
 * Switches the profile toolbar between two looks as the app bar scrolls. When collapsed, it shows
 * the owner's name as the title with the back icon. When expanded or idle, it hides the title and
 * uses the white back icon.
 */
package com.dalvero.caffeed.activity;

import android.support.design.widget.AppBarLayout;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.AppBarStateChangeListener;

class WatchProfileAppBarListener extends AppBarStateChangeListener {
    final WatchProfileActivity activity;
    WatchProfileAppBarListener(WatchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.COLLAPSED) {
            activity.mToolbarLayout.setTitleEnabled(true);
            // ownerLikeEntity and its owner's profile must already be loaded by the time the bar
            // first collapses.
            activity.mToolbarLayout.setTitle(activity.ownerLikeEntity.owner.profile.name);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        }

        if (state == State.EXPANDED) {
            activity.mToolbarLayout.setTitleEnabled(false);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_white);
        }

        if (state == State.IDLE) {
            activity.mToolbarLayout.setTitleEnabled(false);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_white);
        }

    }
}
