/*
 * Each conversion rounds dp times the display density to the nearest pixel. Each placeholder call
 * builds a new Drawable in code, so changing one leaves the others unaffected.
 */
package com.dalvero.caffeed.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * dp/px 换算和占位图。utils.DensityUtil、util.DensityUtils 都委托到这里。
 * 占位图是代码画的纯色图形：图片为浅灰方块，头像为圆形。
 */
public class DensityHelper {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, truncated to 28; the +0.5 rounds
        // instead of flooring.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dpToPx and dip2px give the same results as dp2px.
     */
    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * 图片加载中的占位
     */
    public static Drawable getPlaceholder(Context context) {
        // The colour is fixed in code rather than taken from resources or the theme.
        return new ColorDrawable(0xFFE0E0E0);
    }

    /**
     * 头像加载中的占位
     */
    public static Drawable getPlaceholderAvatar(Context context) {
        return circle(0xFFBDBDBD, 0);
    }

    /**
     * 分享图里头像加载中的占位
     */
    public static Drawable getPlaceholderShareAvatar(Context context) {
        return circle(0xFFCFD8DC, 0);
    }

    /**
     * 没有头像时的默认头像
     */
    public static Drawable getDefaultAvatar(Context context) {
        return circle(0xFF90A4AE, 0);
    }

    /**
     * 空心圆：浅色底加灰色描边
     */
    public static Drawable getCircleEmptyDrawable(Context context) {
        // The stroke is 1 dp converted per device, e.g. 3 px at density 3.
        return circle(0xFFF5F5F5, dp2px(context, 1));
    }

    /**
     * A stroke width of 0 gives a filled oval with no border; the oval fills its bounds, so a
     * non-square view gets an ellipse.
     */
    private static Drawable circle(int color, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, 0xFF9E9E9E);
        }
        return drawable;
    }
}
