/*
 * Keeps the utils package name for two density helpers by passing each call straight to
 * util.DensityHelper and returning its result.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalvero.caffeed.util.DensityHelper;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityHelper.dip2px(context, dpValue);
    }

    public static Drawable getCircleEmptyDrawable(Context context) {
        return DensityHelper.getCircleEmptyDrawable(context);
    }
}
