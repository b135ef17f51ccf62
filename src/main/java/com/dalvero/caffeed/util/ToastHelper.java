/*
 * Forwards both toast calls to utils.ToastUtils, where both end in the same short toast.
 */
package com.dalvero.caffeed.util;

import android.content.Context;

import com.dalvero.caffeed.utils.ToastUtils;

public class ToastHelper {

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        ToastUtils.showShortToast(context, msg);
    }
}
