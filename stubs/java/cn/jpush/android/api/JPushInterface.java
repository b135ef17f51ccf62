// Small stand-in for the JPush SDK (not to be had here): no push service; gives this device a stable registration id made from its ANDROID_ID.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {

    /** The same id on every call on this device; without an ANDROID_ID, a random one kept in preferences. */
    public static synchronized String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.length() == 0) {
            SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
            androidId = prefs.getString("device_id", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", androidId).apply();
            }
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
