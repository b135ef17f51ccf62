/*
 * Stores and reads values in one private SharedPreferences file, choosing the typed accessor from
 * the runtime class of the value on write and of the default on read, so a key must be read with a
 * default of the type it was written with.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类：应用唯一的 SharedPreferences 文件，
 * util.SpUtils、util.PrefUtils、utils.PrefUtils 都委托到这里。
 */
public class SPrefUtils {

    public static final String FILE_NAME = "caffeed_prefs";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Types without a typed setter, such as Double, are stored as their toString text; a
            // null value passed to putString removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after sees the value.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // An int literal default such as -1 autoboxes to Integer and uses getInt; if the key holds
        // a String, getInt throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String and null defaults, and any other type, read the key as a string, so a Double
        // default comes back as a String.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
