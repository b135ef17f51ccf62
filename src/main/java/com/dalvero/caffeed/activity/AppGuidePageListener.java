/*
 * Switches the guide pager's background colour during swipes and reports when page index 2 is
 * selected. The listener does not own the background state: it keeps it in the activity's
 * pagerBackgroundSet flag, so each colour change is made once per transition instead of on every
 * scroll frame.
 */
package com.dalvero.caffeed.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.dalvero.caffeed.R;

class AppGuidePageListener implements ViewPager.OnPageChangeListener {
    final AppGuideActivity activity;
    AppGuidePageListener(AppGuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position 1 with a positive offset means the pager is between pages 1 and 2. That is
            // the only case that clears the background; every other scroll frame restores the
            // light primary colour.
            if (position == 1 && positionOffset > 0) {
                if (activity.pagerBackgroundSet) {
                    activity.mPager.setBackgroundColor(Color.TRANSPARENT);
                    activity.pagerBackgroundSet = false;
                }
            } else {
                if (!activity.pagerBackgroundSet) {
                    activity.mPager.setBackgroundColor(activity.getResources().getColor(R.color.primary_material_light));
                    activity.pagerBackgroundSet = true;
                }
            }
    }
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
        } else if (position >= 1) {
            if (position == 2) {
                // Selecting index 2 is the only case that calls back into the activity.
                activity.onLastPageSelected();
            }
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
