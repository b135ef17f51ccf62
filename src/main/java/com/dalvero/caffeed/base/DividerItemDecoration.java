package com.dalvero.caffeed.base;

import android.content.Context;

/**
 * A divider of the theme's listDivider between the rows of a list in the given orientation
 * (1 is vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
