/*
 * As the parallax header scrolls, the toolbar's background opacity follows parallaxValue. The
 * title text appears only near the end of that range.
 */
package com.dalvero.caffeed.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalvero.caffeed.R;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

class OvertimeParallaxListener implements ParallaxRecyclerAdapter.OnParallaxScroll {

    final OvertimeListActivity activity;

    OvertimeParallaxListener(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParallaxScroll(float parallaxValue, float positionOffset, View parallaxView) {
        Drawable toolbar_bg = new ColorDrawable(activity.getResources().getColor(R.color.overtime_bg));
        // Alpha is 255 times the value, cut to an int. For example, 0.5 gives 127.
        toolbar_bg.setAlpha((int) (255 * parallaxValue));
        activity.mToolbar.setBackground(toolbar_bg);
        // The value is scaled to whole percent before the check. So 0.94 gives 94 and clears the
        // title, and 0.96 gives 96 and shows it.
        if ((int) (100 * parallaxValue) >= 95) {
            activity.mTvTitle.setText("加班夜话");
        } else activity.mTvTitle.setText("");
    }
}
