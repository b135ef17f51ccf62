/*
 * Debug logging via Log.d; the one-argument form tags every message "caffeed".
 */
package com.dalvero.caffeed.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "caffeed";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
