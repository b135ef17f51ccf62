/*
 * Shows a short toast by forwarding to utils.ToastUtils.show.
 */
package com.dalvero.caffeed.util;

import android.content.Context;

public class ToastUtil {

    public static void show(Context context, String msg) {
        com.dalvero.caffeed.utils.ToastUtils.show(context, msg);
    }
}
