/*
 * Read-only preference lookup: get hands key and default unchanged to SPrefUtils.get and returns
 * whatever it reads.
 */
package com.dalvero.caffeed.util;

import android.content.Context;

import com.dalvero.caffeed.utils.SPrefUtils;

/**
 * 与 SPrefUtils 共用同一个偏好设置文件。
 */
public class PrefUtils {

    public static Object get(Context context, String key, Object defaultObject) {
        return SPrefUtils.get(context, key, defaultObject);
    }
}
