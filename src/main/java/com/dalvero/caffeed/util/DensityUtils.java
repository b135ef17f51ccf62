/*
 * Thin delegate to DensityHelper, with the same rounding for dp2px and a new default-avatar circle
 * on each call.
 */
package com.dalvero.caffeed.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return DensityHelper.dp2px(context, dpValue);
    }

    public static Drawable getDefaultAvatar(Context context) {
        return DensityHelper.getDefaultAvatar(context);
    }
}
