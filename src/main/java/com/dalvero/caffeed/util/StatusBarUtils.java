/*
 * Looks up the platform's status_bar_height dimension by name; getIdentifier gives 0 when the
 * resource is missing, so the height falls back to 0.
 */
package com.dalvero.caffeed.util;

import android.content.Context;

public class StatusBarUtils {

    /**
     * 系统状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
