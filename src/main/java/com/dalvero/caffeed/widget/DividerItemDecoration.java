package com.dalvero.caffeed.widget;

import android.content.Context;

/**
 * The list divider under the name some screens import.
 */
public class DividerItemDecoration extends com.dalvero.caffeed.base.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
