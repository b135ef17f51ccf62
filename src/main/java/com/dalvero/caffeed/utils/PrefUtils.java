/*
 * Read-only preference lookup that returns SPrefUtils.get for the same key and default.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;

/**
 * 与 SPrefUtils 共用同一个偏好设置文件。
 */
public class PrefUtils {

    public static Object get(Context context, String key, Object defaultObject) {
        return SPrefUtils.get(context, key, defaultObject);
    }
}
