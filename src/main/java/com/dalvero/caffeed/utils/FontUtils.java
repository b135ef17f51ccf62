/*
 * Loads a Typeface from a font file in the app's assets, looked up by its asset path.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体工具类
 */
public class FontUtils {

    /**
     * 根据字体名称获得字体
     *
     * @param typeFaceName assets 目录下的字体文件名
     */
    public static Typeface getTypeface(Context context, String typeFaceName) {
        // Nothing is cached, so each call builds a new Typeface from the asset.
        return Typeface.createFromAsset(context.getAssets(), typeFaceName);
    }
}
