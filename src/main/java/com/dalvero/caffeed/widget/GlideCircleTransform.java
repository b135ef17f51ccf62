package com.dalvero.caffeed.widget;

import android.content.Context;

/**
 * The circle crop under the name some screens use.
 */
public class GlideCircleTransform extends CircleCropTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
