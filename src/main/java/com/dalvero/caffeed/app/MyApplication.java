package com.dalvero.caffeed.app;

import android.app.Activity;
import android.app.Application;

import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.utils.StoredData;

import java.util.HashMap;
import java.util.Map;

/**
 * The application. At start it records this launch, so that GuideActivity can tell a first
 * launch, and it keeps the screens that a later step closes by name.
 */
public class MyApplication extends Application {

    private static final Map<String, Activity> destroyMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        StoredData.getInstance(this).markOpenApp();
        OkHttpClientManager.getInstance().useSession(this);
    }

    /**
     * Registers a screen that destroyActivity(name) will finish.
     */
    public static void addDestroyActivity(Activity activity, String name) {
        destroyMap.put(name, activity);
    }

    /**
     * Finishes the screen registered under name, if there is one.
     */
    public static void destroyActivity(String name) {
        Activity activity = destroyMap.remove(name);
        if (activity != null) {
            activity.finish();
        }
    }
}
