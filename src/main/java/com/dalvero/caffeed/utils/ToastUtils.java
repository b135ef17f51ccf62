/*
 * Shows toasts; every method ends in show, so all four give a short toast, and like any Toast they
 * must be called from a thread with a Looper, usually the main thread.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类，util.ToastHelper、util.ToastUtil、util.ToastUtils 都委托到这里。
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastByContext(Context context, String msg) {
        show(context, msg);
    }
}
