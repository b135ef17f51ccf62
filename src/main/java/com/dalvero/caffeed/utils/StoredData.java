/*
 * A process-wide singleton keeps a Context and classifies the current launch as a new install, an
 * update or a repeat launch. markOpenApp compares the version code saved under "lastVersion" in
 * SPrefUtils with the installed version code, saves a newer one and sets launchMode. isOpenMarked
 * latches, so the check runs once unless reset. getLaunchMode and isFirstOpen read the result;
 * before markOpenApp runs, they report LMODE_AGAIN.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;

/**
 * 储存数据的单例类
 */
public class StoredData {

    private Context mContext;

    private StoredData(Context context) {
        mContext = context;
    }

    private static StoredData mInstance;

    /**
     * Only the first call's Context is kept; later calls ignore their argument.
     */
    public static StoredData getInstance(Context context) {
        synchronized (StoredData.class) {
            if (mInstance == null) {
                synchronized (StoredData.class) {
                    mInstance = new StoredData(context);
                }
            }
        }
        return mInstance;
    }

    //该次app打开是否已经执行了markOpenApp
    private boolean isOpenMarked = false;

    /**
     * Passing false makes the next markOpenApp call re-check the stored version.
     */
    public void setIsOpenMarked(boolean isOpenMarked) {
        this.isOpenMarked = isOpenMarked;
    }


    //启动模式
    private int launchMode = LMODE_AGAIN;

    //首次启动
    public static final int LMODE_NEW_INSTALL = 1;
    //版本更新
    public static final int LMODE_UPDATE = 2;
    //非更新启动
    public static final int LMODE_AGAIN = 3;

    /**
     * 标记当前app是否是首次启动，如果是则保存到本地
     */
    public void markOpenApp() {
        if (isOpenMarked == false) {
            isOpenMarked = true;
            int lastVersion = (int) SPrefUtils.get(mContext, "lastVersion", -1);
            int thisVersion = AppUtils.getVersionCode("com.dalvero.caffeed", mContext);
            // -1 is the default when no version has been saved yet.
            if (lastVersion == -1) {
                launchMode = LMODE_NEW_INSTALL;
                SPrefUtils.put(mContext, "lastVersion", thisVersion);
            } else {
                if (thisVersion > lastVersion) {
                    launchMode = LMODE_UPDATE;
                    SPrefUtils.put(mContext, "lastVersion", thisVersion);
                } else {
                    // An equal or lower version leaves the stored value unchanged.
                    launchMode = LMODE_AGAIN;
                }
            }
        }
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public boolean isFirstOpen(){
        // True for both a new install and an update.
        return launchMode!=LMODE_AGAIN;
    }


}
