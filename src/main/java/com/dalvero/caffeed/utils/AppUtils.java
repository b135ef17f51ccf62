/*
 * Reads an installed package's versionCode; an unknown package name makes the lookup throw, which
 * is logged and turned into 0.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 取已安装包的版本号，取不到时返回 0
     */
    public static int getVersionCode(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
