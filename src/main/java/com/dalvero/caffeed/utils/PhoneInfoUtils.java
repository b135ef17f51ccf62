/*
 * Copies the current display size and density into static fields; they stay 0 until
 * parseScreenInfo runs and keep those values until it runs again.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 记录屏幕信息
 */
public class PhoneInfoUtils {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void parseScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
