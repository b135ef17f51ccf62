/*
 * Builds image-request suffix strings of the form "@{w}w_{h}h_{tail}". Width and height are the
 * same dp size converted to pixels by DensityUtil.dip2px. The two variants differ only in the size
 * and the fixed tail text.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;

/**
 * 图片资源大小控制参数
 */
public class LoadImageParamsUtils {
    /**
     * Small variant: a 41dp square with the "80Q…" tail.
     */
    public static String getSmall(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("@")
                .append(DensityUtil.dip2px(context, 41))
                .append("w_")
                .append(DensityUtil.dip2px(context, 41))
                .append("h_")
                .append("80Q_1e_1c_2o");
        return sb.toString();
    }

    /**
     * Large variant: a 110dp square with the "100Q…" tail.
     */
    public static String getLarge(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("@")
                .append(DensityUtil.dip2px(context, 110))
                .append("w_")
                .append(DensityUtil.dip2px(context, 110))
                .append("h_")
                .append("100Q_1e_1c_2o");
        return sb.toString();
    }
}
